/*
 * Stand-in for the user-tracing SDK (com.tech.tracing, not served by any registry): a tracking
 * service that is not rebuilt, so starting it does nothing.
 */
package com.tech.tracing.user.core;

public class UserTracing {

    public static void init() {
    }
}
