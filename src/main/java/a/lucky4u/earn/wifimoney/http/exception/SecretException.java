/*
 * An unchecked exception that only passes its message to RuntimeException, so callers need not
 * declare it.
 */
package a.lucky4u.earn.wifimoney.http.exception;

public class SecretException extends RuntimeException {
    public SecretException(String message) {
        super(message);
    }
}
