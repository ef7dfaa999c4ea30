/*
 * Holds one mutable type string. TYPE_SUC and TYPE_FAIL are the values this class offers, but the
 * constructor and setter store any string unchecked, null included. Companion only hands back
 * those same two constants through getters.
 */
package a.lucky4u.earn.wifimoney.event;

public final class LotteryListResultEvent {
    public static final String TYPE_SUC = "TYPE_SUC";
    public static final String TYPE_FAIL = "TYPE_FAIL";

    private String type;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public LotteryListResultEvent(String type) {
        this.type = type;
    }

    public static final class Companion {

        public final String getTYPE_SUC() {
            return TYPE_SUC;
        }

        public final String getTYPE_FAIL() {
            return TYPE_FAIL;
        }

        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();
}
