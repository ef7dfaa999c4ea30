/*
 * Enum of GET and POST whose toString returns the stored method string. SignatureUtil puts that
 * string on the first line of its signed digest.
 */
package a.lucky4u.earn.wifimoney.http;

import android.support.annotation.Keep;

@Keep
public enum HttpMethod {
    GET("GET"),
    POST("POST");
    private String method;

    public final String getMethod() {
        return method;
    }

    /**
     * Enum constants are shared, so this changes toString and signed digests for every user of the
     * constant.
     */
    public final void setMethod(String method) {
        this.method = method;
    }

    private HttpMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return method;
    }
}
