/*
 * Empty, non-final class with no fields; only its type carries meaning.
 */
package a.lucky4u.earn.wifimoney.event;

public class RefreshLotteryListEvent {
}
