/*
 * Application subclass that publishes itself in a static field for global access, keeps two pieces
 * of UI state for other code to read and write, and forwards LockerUploadEvent posts to
 * UMSdkHelper as analytics events. It registers with the default EventBus during onCreate, so
 * upload() only receives events posted after that point, and always receives them on the main
 * thread.
 */
package a.lucky4u.earn.wifimoney;

import a.lucky4u.earn.wifimoney.base.AppApplication;
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;

import android.text.TextUtils;

import com.quick.screenlock.widget.LockerUploadEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiFiMoneyApplication extends AppApplication {
    public static WiFiMoneyApplication application;
    /**
     * Starts empty rather than null, so callers can compare it without a null check until a setter
     * call stores something else.
     */
    private String lastActivityName = "";
    private boolean isUpSplash = true;
    public static final WiFiMoneyApplication.Companion Companion = new WiFiMoneyApplication.Companion();
    
    public WiFiMoneyApplication() {
        super();
    }
    
    public final String getLastActivityName() {
        return lastActivityName;
    }
    
    public final void setLastActivityName(String lastActivityName) {
        this.lastActivityName = lastActivityName;
    }
    
    public final boolean isUpSplash() {
        return isUpSplash;
    }
    
    public final void setUpSplash(boolean isUpSplash) {
        this.isUpSplash = isUpSplash;
    }
    
    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so anything reached from the base class's startup
        // already finds this instance through the static accessors.
        application = this;
        super.onCreate();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void upload(LockerUploadEvent uploadEvent) {
        // A non-empty value is sent as a one-entry map under the key "value"; an empty or null
        // value sends only the event name.
        if (!TextUtils.isEmpty(uploadEvent.getValue())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("value", uploadEvent.getValue());
            UMSdkHelper.onEvent(uploadEvent.getEventName(), (Map) map);
        } else {
            UMSdkHelper.onEvent(uploadEvent.getEventName());
        }
    }
    
    /**
     * The same as Companion.getApplication(), in the forms that callers use: Kotlin reads the field
     * application or calls getApplication() (it cannot reach members of a Java nested class through
     * a static field of the same name), Java calls getInstance().
     */
    public static WiFiMoneyApplication getApplication() {
        return application;
    }

    public static WiFiMoneyApplication getInstance() {
        return application;
    }

    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public final WiFiMoneyApplication getApplication() {
            return application;
        }
    }
}
