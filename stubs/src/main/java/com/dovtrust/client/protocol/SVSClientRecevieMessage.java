/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. One reply frame: the same 16-byte header as a request, the status in
 * stateId, and one field (paramNum 2) holding the body.
 */
package com.dovtrust.client.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class SVSClientRecevieMessage {

    private final int businessId;
    private final int stateId;
    private final byte[] paramBody;

    public SVSClientRecevieMessage(int businessId, int stateId, byte[] paramBody) {
        this.businessId = businessId;
        this.stateId = stateId;
        this.paramBody = paramBody == null ? new byte[0] : paramBody;
    }

    public int getStateId() {
        return stateId;
    }

    /** The body; null when the reply carries no bytes (a refusal). */
    public byte[] getParamBody() {
        return paramBody.length == 0 ? null : paramBody;
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(16 + 4 + paramBody.length);
        out.writeShort(1);
        out.writeShort(businessId);
        out.writeInt(stateId);
        out.writeInt(2);
        out.writeInt(paramBody.length);
        out.write(paramBody);
        out.flush();
    }

    public static SVSClientRecevieMessage read(DataInputStream in) throws IOException {
        SVSClientSendMessage frame = SVSClientSendMessage.read(in);
        List<byte[]> fields = frame.getFields();
        return new SVSClientRecevieMessage(frame.getBusinessId(), frame.getStateId(),
                fields.isEmpty() ? null : fields.get(0));
    }
}
