package a.lucky4u.earn.wifimoney.codec;

/**
 * The client's built-in DH key pair, used for a key exchange when no other pair is ready. It is
 * made when first used and kept for the life of the process.
 */
public final class DefaultKey {

    private static final DHKeyPair PAIR = DHUtils.generateKeyPair();

    public static final byte[] publicKey = PAIR.getPublicKey();

    public static final byte[] privateKey = PAIR.getPrivateKey();

    private DefaultKey() {
    }
}
