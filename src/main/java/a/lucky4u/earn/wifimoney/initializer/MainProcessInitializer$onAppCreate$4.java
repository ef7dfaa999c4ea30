/*
 * Home-key hook for the ad library that acts only while the new-user red packet flow has marked a
 * home start.
 */
package a.lucky4u.earn.wifimoney.initializer;

import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.event.HomeUpEvent;
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRedPackageProxy;

import com.eltetix.commerce.Analytics;

import org.greenrobot.eventbus.EventBus;

public final class MainProcessInitializer$onAppCreate$4 implements Analytics.HomeInterceptor {
    MainProcessInitializer$onAppCreate$4() {
    }

    public boolean intercept() {
        // One-shot: the flag is cleared below, so a second call returns false until something sets
        // it again.
        if (NewUserRedPackageProxy.Companion.isHomeStart()) {
            WiFiMoneyApplication application = WiFiMoneyApplication.Companion.getApplication();
            if (application != null) {
                // The last activity name is emptied and HomeUpEvent is posted before the flag is
                // reset, and true comes back only on this path.
                application.setLastActivityName("");
            }
            EventBus.getDefault().post(new HomeUpEvent());
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isInnerActivity() {
        return false;
    }
}
