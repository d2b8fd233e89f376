/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. One request and its reply over a pooled connection.
 */
package com.dovtrust.client.framework.transport;

import com.dovtrust.client.log.LoggerUtil;
import com.dovtrust.client.protocol.SVSClientRecevieMessage;
import com.dovtrust.client.protocol.SVSClientSendMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TransportTool {

    /** The reply, or null on any I/O failure (the connection is then dropped). */
    public static SVSClientRecevieMessage dealMessageForPDF(SVSClientSendMessage message) {
        Socket socket = null;
        try {
            socket = Transport.take();
            message.write(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
            SVSClientRecevieMessage reply = SVSClientRecevieMessage.read(
                    new DataInputStream(new BufferedInputStream(socket.getInputStream())));
            Transport.giveBack(socket);
            return reply;
        } catch (IOException e) {
            LoggerUtil.client_error("exchange failed: " + e.getMessage());
            if (socket != null) {
                Transport.close(socket);
            }
            return null;
        }
    }
}
