/*
 * Carries one immutable boolean, isNetworkRefresh, fixed at construction. The two constructors
 * differ only in whether the caller picks the value.
 */
package a.lucky4u.earn.wifimoney.event;

public final class RefreshUserData {

    private final boolean isNetworkRefresh;

    public final boolean isNetworkRefresh() {
        return isNetworkRefresh;
    }

    public RefreshUserData(boolean isNetworkRefresh) {
        this.isNetworkRefresh = isNetworkRefresh;
    }

    // Defaults to a network refresh
    public RefreshUserData() {
        this(true);
    }
}
