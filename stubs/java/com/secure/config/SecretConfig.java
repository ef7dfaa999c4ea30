/*
 * Stand-in for the vendor's secret-config SDK (com.secure.config, not served by any registry): a
 * service that is not rebuilt, so init does nothing.
 */
package com.secure.config;

public class SecretConfig {

    public static void init(String first, String second) {
    }
}
