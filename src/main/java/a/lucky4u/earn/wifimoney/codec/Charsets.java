package a.lucky4u.earn.wifimoney.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Raw key bytes are kept in preferences as ISO-8859-1 text, which maps every byte to one char.
 */
public final class Charsets {

    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;

    private Charsets() {
    }
}
