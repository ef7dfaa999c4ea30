package a.lucky4u.earn.wifimoney.codec;

/**
 * Base64 as the network code uses it: URL-safe without padding out, either alphabet in.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBase64URLSafeString(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(data);
    }

    public static byte[] decodeBase64(String data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
