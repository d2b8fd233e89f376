/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. One request frame, big-endian:
 * int totalLength | short version | short businessId | int stateId | int paramNum,
 * then paramNum / 2 fields, each int length + bytes. paramList already holds them in that
 * order (length, bytes, length, bytes ...), as SaveDataToListUtil builds it.
 */
package com.dovtrust.client.protocol;

import com.dovtrust.client.utils.ArrayByteUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SVSClientSendMessage {

    private final int totalLength;
    private final int version;
    private final int businessId;
    private final int stateId;
    private final int paramNum;
    private final List<byte[]> paramList;

    public SVSClientSendMessage(int totalLength, int version, int businessId, int stateId,
            int paramNum, List<byte[]> paramList) {
        this.totalLength = totalLength;
        this.version = version;
        this.businessId = businessId;
        this.stateId = stateId;
        this.paramNum = paramNum;
        this.paramList = paramList;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getStateId() {
        return stateId;
    }

    /** The field values alone, without their length prefixes. */
    public List<byte[]> getFields() {
        List<byte[]> fields = new ArrayList<byte[]>();
        for (int i = 1; i < paramList.size(); i += 2) {
            fields.add(paramList.get(i));
        }
        return fields;
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(totalLength);
        out.writeShort(version);
        out.writeShort(businessId);
        out.writeInt(stateId);
        out.writeInt(paramNum);
        for (int i = 0; i < paramNum; i++) {
            out.write(paramList.get(i));
        }
        out.flush();
    }

    /** Reads one frame; the fields are read by paramNum, never by totalLength. */
    public static SVSClientSendMessage read(DataInputStream in) throws IOException {
        int totalLength = in.readInt();
        int version = in.readShort();
        int businessId = in.readShort();
        int stateId = in.readInt();
        int paramNum = in.readInt();
        List<byte[]> paramList = new ArrayList<byte[]>();
        for (int i = 0; i < paramNum / 2; i++) {
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            paramList.add(ArrayByteUtil.intToByte(value.length));
            paramList.add(value);
        }
        return new SVSClientSendMessage(totalLength, version, businessId, stateId, paramNum, paramList);
    }
}
