/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. Holds the directory given to SignService.configPath.
 */
package com.dovtrust.client.utils;

public class GetPathUtil {

    private static volatile String profileDir;

    public static void setProfileDir(String dir) {
        profileDir = dir;
    }

    public static String getProfileDir() {
        return profileDir;
    }
}
