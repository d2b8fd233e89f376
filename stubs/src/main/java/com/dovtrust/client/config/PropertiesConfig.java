/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. Reads svsclient.properties from the profile directory.
 */
package com.dovtrust.client.config;

import com.dovtrust.client.log.LoggerUtil;
import com.dovtrust.client.utils.GetPathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesConfig {

    public static final String FILE_NAME = "svsclient.properties";

    private static volatile Properties config = new Properties();

    /** False when the file is missing or cannot be read. */
    public static boolean loadConfig() {
        String dir = GetPathUtil.getProfileDir();
        if (dir == null) {
            LoggerUtil.client_error("profile directory is not set");
            return false;
        }
        Properties read = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, FILE_NAME))) {
            read.load(in);
        } catch (IOException e) {
            LoggerUtil.client_error("cannot read " + FILE_NAME + ": " + e.getMessage());
            return false;
        }
        config = read;
        return true;
    }

    public static String getHost() {
        return config.getProperty("svs.host", "").trim();
    }

    public static int getPort() {
        return Integer.parseInt(config.getProperty("svs.port", "0").trim());
    }

    public static int getPoolSize() {
        return Integer.parseInt(config.getProperty("svs.poolSize", "2").trim());
    }

    public static int getTimeout() {
        return Integer.parseInt(config.getProperty("svs.timeout", "30000").trim());
    }
}
