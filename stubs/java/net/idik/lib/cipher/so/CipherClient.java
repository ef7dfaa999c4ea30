/*
 * Stand-in for the class that the Cipher.so Gradle plugin generates to hide the app's secret
 * strings (not served by any registry). Each getter reads the system property
 * "cipher.<getter name>", the setting that the server stand-in reads too; nothing is decoded.
 */
package net.idik.lib.cipher.so;

public class CipherClient {

    public static String O00000Oo() {
        return System.getProperty("cipher.O00000Oo");
    }

    public static String O00000o0() {
        return System.getProperty("cipher.O00000o0");
    }

    public static String O00000oO() {
        return System.getProperty("cipher.O00000oO");
    }

    public static String O00000oo() {
        return System.getProperty("cipher.O00000oo");
    }
}
