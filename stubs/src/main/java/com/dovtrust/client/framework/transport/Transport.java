/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. A pool of plain sockets to svs.host:svs.port.
 */
package com.dovtrust.client.framework.transport;

import com.dovtrust.client.config.PropertiesConfig;
import com.dovtrust.client.log.LoggerUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;

public class Transport {

    private static final Deque<Socket> idle = new ArrayDeque<Socket>();

    /** Opens svs.poolSize connections; false when one of them cannot connect. */
    public static boolean initConnectionPool() {
        releaseConnectionPool();
        try {
            for (int i = 0; i < PropertiesConfig.getPoolSize(); i++) {
                giveBack(open());
            }
            return true;
        } catch (IOException e) {
            LoggerUtil.client_error("cannot connect to " + PropertiesConfig.getHost() + ":"
                    + PropertiesConfig.getPort() + ": " + e.getMessage());
            releaseConnectionPool();
            return false;
        }
    }

    /** Closes every idle connection. */
    public static synchronized boolean releaseConnectionPool() {
        while (!idle.isEmpty()) {
            close(idle.pop());
        }
        return true;
    }

    static Socket open() throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(PropertiesConfig.getHost(), PropertiesConfig.getPort()),
                PropertiesConfig.getTimeout());
        socket.setSoTimeout(PropertiesConfig.getTimeout());
        return socket;
    }

    /** An idle connection, or a new one when none is free. */
    static Socket take() throws IOException {
        synchronized (Transport.class) {
            if (!idle.isEmpty()) {
                return idle.pop();
            }
        }
        return open();
    }

    static synchronized void giveBack(Socket socket) {
        idle.push(socket);
    }

    static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            LoggerUtil.client_debug("close: " + e.getMessage());
        }
    }
}
