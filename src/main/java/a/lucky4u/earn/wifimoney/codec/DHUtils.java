package a.lucky4u.earn.wifimoney.codec;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.KeyAgreement;

/**
 * The client half of the key exchange: the server sends its DH public key and the session key
 * DES-encrypted with the DH shared secret.
 */
public final class DHUtils {

    private DHUtils() {
    }

    public static DHKeyPair generateKeyPair() {
        try {
            KeyPair pair = KeyPairGenerator.getInstance("DH").generateKeyPair();
            return new DHKeyPair(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The session key, or null when the stored keys are missing or do not fit together.
     */
    public static byte[] decrypt(byte[] serverSecret, byte[] serverPublic, byte[] localPrivate) {
        try {
            KeyFactory factory = KeyFactory.getInstance("DH");
            PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(serverPublic));
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(localPrivate));
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            return DESUtils.decrypt(serverSecret, agreement.generateSecret());
        } catch (Exception e) {
            return null;
        }
    }
}
