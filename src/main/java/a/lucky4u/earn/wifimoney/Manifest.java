/*
 * Holds the custom broadcast permission name declared by this app.
 */
package a.lucky4u.earn.wifimoney;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "a.lucky4u.earn.wifimoney.permission.KW_SDK_BROADCAST";
  }
}
