/*
 * Carries an int type. SPLASH_EVENT_MIN (0) and SPLASH_EVENT_MAX (1) are the named values, but the
 * constructor stores any int unchecked.
 */
package a.lucky4u.earn.wifimoney.event;

public class SplashEvent {

    public static final int SPLASH_EVENT_MIN = 0;
    public static final int SPLASH_EVENT_MAX = 1;
    private int type = SPLASH_EVENT_MIN;


    public int getType() {
        return type;
    }

    public SplashEvent(int splashEventType) {
        this.type = splashEventType;
    }
}
