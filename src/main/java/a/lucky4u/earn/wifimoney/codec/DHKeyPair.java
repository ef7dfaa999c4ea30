package a.lucky4u.earn.wifimoney.codec;

/**
 * A Diffie-Hellman key pair in encoded form (X.509 public key, PKCS#8 private key).
 */
public final class DHKeyPair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    public DHKeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
