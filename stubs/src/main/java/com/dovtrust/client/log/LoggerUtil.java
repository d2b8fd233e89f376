/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. Logs through java.util.logging: debug at FINE, error at SEVERE.
 */
package com.dovtrust.client.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerUtil {

    private static final Logger CLIENT = Logger.getLogger("com.dovtrust.client");
    private static final Logger DOV = Logger.getLogger("com.dovtrust");

    public static void client_debug(String message) {
        CLIENT.log(Level.FINE, message);
    }

    public static void client_error(String message) {
        CLIENT.log(Level.SEVERE, message);
    }

    public static void dov_debug(String message) {
        DOV.log(Level.FINE, message);
    }

    public static void dov_error(String message) {
        DOV.log(Level.SEVERE, message);
    }
}
