/*
 * Abstract base receiver that adds nothing beyond BroadcastReceiver itself.
 */
package a.lucky4u.earn.wifimoney.receiver;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
