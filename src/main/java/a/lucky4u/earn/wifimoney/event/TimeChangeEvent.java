/*
 * Carries one immutable boolean, isSynchronize, set once in the constructor and read back through
 * its getter.
 */
package a.lucky4u.earn.wifimoney.event;

public final class TimeChangeEvent {

    private final boolean isSynchronize;

    public final boolean isSynchronize() {
        return isSynchronize;
    }

    public TimeChangeEvent(boolean isSynchronize) {
        this.isSynchronize = isSynchronize;
    }
}
