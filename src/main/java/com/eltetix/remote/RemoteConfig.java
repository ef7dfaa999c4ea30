package com.eltetix.remote;

public final class RemoteConfig {

    /** When true, remote config answers are written to the log. */
    public static boolean debug;

    private RemoteConfig() {
    }
}
