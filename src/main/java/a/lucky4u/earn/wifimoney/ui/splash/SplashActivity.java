/*
 * Runs the launch screen: it records open events, asks for agreement through SplashDialog until it
 * is accepted, then waits two seconds and moves on to MainSimpleActivity. The IS_READ_RULE flag in
 * SpUtils decides whether run starts at once or only after the dialog's confirm, and cancel
 * finishes the activity. The timer in run reads the wallpaper flags, and every route ends in
 * addAdView, including timer errors, remote-config failures and malformed config. addAdView brings
 * the work onto the main thread and calls enterMain. Splash-ad events from EventBus also call
 * enterMain, and because enterMain does nothing once the activity is finishing, only the first
 * caller starts the main screen.
 */
package a.lucky4u.earn.wifimoney.ui.splash;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ads.AppAds;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss;
import a.lucky4u.earn.wifimoney.callback.ClickNext;
import a.lucky4u.earn.wifimoney.constant.EventConstant;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;
import a.lucky4u.earn.wifimoney.ui.simple.MainSimpleActivity;
import a.lucky4u.earn.wifimoney.utils.Matchine;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.help.safewallpaper.util.WallpaperUtils;
import com.eltetix.commerce.ad.autoopen.AutoOpenAdLoader;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.ClickEvent;
import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.EndedEvent;
import com.eltetix.common.config.CachingConfigCallback;
import com.eltetix.common.config.ContextConfigCallback;
import com.eltetix.common.config.RemoteConfigCallback;
import com.eltetix.common.config.request.RemoteConfigRequest;
import com.eltetix.statistics.protocol.UMEvent;

import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.SpUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashActivity extends BaseActivity {

    /**
     * Handle of the pending two-second timer; run replaces it, disposing a live one first.
     */
    private Disposable mdDisposable;
    private SplashDialog splashDialog;

    /**
     * Intent extra key read by enterMain; when the extra is false, the splash just finishes
     * without opening the main screen.
     */
    static private String IS_GO_MAIN = "IS_GO_MAIN";

    public static final Companion Companion = new Companion();
    /**
     * Only results carrying this request code can set IS_SET_WALLPAPER_SUC in onActivityResult.
     */
    private final int REQUEST_CODE = 0x129;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle bundle) {
        setSwipeBackEnable(false);

        if (getIntent().getBooleanExtra(AutoOpenAdLoader.KEY_AUTO_OPEN, false)) {
            _extrasKt.sendUMEvent(new UMEvent("pull_all"));
        }

        // EventBus rejects registering the same subscriber twice, so the check guards against a
        // repeated initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        UMSdkHelper.onEvent("app_open");

        // The timer waits until the agreement is accepted; confirm writes the flag before calling
        // run, so later launches skip the dialog.
        if (!SpUtils.get("IS_READ_RULE", false)) {
            splashDialog = new SplashDialog(this, new ClickNext() {

                @Override
                public void clickNext() {
                    SpUtils.put("IS_READ_RULE", true);
                    run();
                }
            }, new CallDialogDismiss() {

                @Override
                public void clickDismiss() {
                    // Declining the agreement closes the splash without entering the app.
                    finish();
                }
            });
            if (splashDialog != null) {
                splashDialog.show();
            }
        } else {
            run();
        }
    }

    public final Disposable getMdDisposable() {
        return this.mdDisposable;
    }

    public final void setMdDisposable(Disposable disposable) {
        this.mdDisposable = disposable;
    }

    private void run() {
        Disposable disposable = this.mdDisposable;
        // Disposing the old timer first keeps at most one pending timer, so repeated calls to run
        // cannot navigate twice from stale timers.
        if (disposable != null && !disposable.isDisposed()) {
            Disposable disposable2 = this.mdDisposable;
            if (disposable2 != null) {
                disposable2.dispose();
            }
        }
        this.mdDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() { 

            public final void accept(Long aLong) {
                ComponentName componentName = new ComponentName(SplashActivity.this.getPackageName(), "com.help.safewallpaper.service.ImageWallpaperService");
                boolean mIsWallpaperSet = WallpaperUtils.isWallpaperSet(SplashActivity.this, componentName);
                // IS_SET_WALLPAPER defaults to true, so a device that never stored it takes this
                // first branch.
                Boolean isSetWallpaper = SpUtils.get("IS_SET_WALLPAPER", true);
                if (isSetWallpaper) {
                    // Splash flow: 0 asks the remote config, 2 replaces the wallpaper, otherwise the ad view
                    int flow = 1;
                    switch (flow) {
                        case 0:
                            SplashActivity.this.getConfig();
                            break;
                        case 1:
                            SplashActivity.this.addAdView();
                            break;
                        case 2:
                            SplashActivity.this.newUserReplaceWallpaper();
                            break;
                    }
                    return;
                }

                Boolean isWallpaperSuc = SpUtils.get("IS_SET_WALLPAPER_SUC", false);
                Boolean isShowAgain = SpUtils.get("IS_SHOW_SET_WALLPAPER_AGAIN", false);

                // Reached when the wallpaper was set successfully before, is no longer the current
                // one, and the again flag is still false (both flags default to false). Writing
                // the flag before dispatch keeps this branch from being taken again while it stays
                // true.
                if (!mIsWallpaperSet && isWallpaperSuc&&!isShowAgain) {
                    SpUtils.put("IS_SHOW_SET_WALLPAPER_AGAIN", true);
                    int flow = 1;
                    switch (flow) {
                        case 0:
                            SplashActivity.this.getConfig();
                            break;
                        case 1:
                            SplashActivity.this.addAdView();
                            break;
                        case 2:
                            SplashActivity.this.newUserReplaceWallpaper();
                            break;
                    }
                    return;
                }

                SplashActivity.this.addAdView();
            }
        }, new Consumer<Throwable>() {
            public final void accept(Throwable th) {

                // A timer error still leads on to the main screen instead of leaving the user on
                // the splash.
                SplashActivity.this.addAdView();
            }
        });
        // The activity's composite disposes the timer when the activity is destroyed.
        getComposite().add(this.mdDisposable);
    }

    private final void enterMain() {
        // After finish(), isFinishing() is true, so later calls from the timer or ad events are
        // ignored and the main screen starts only once.
        if (!isFinishing()) {
            if (getIntent().getBooleanExtra(IS_GO_MAIN, true)) {
                Intent intent = new Intent(this, MainSimpleActivity.class);
                // Passes on the auto-open extra this splash received, or false when it is absent.
                intent.putExtra(AutoOpenAdLoader.KEY_AUTO_OPEN, getIntent().getBooleanExtra(AutoOpenAdLoader.KEY_AUTO_OPEN, false));
                startActivity(intent);
            }
            finish();
        }
    }

    public final SplashDialog getSplashDialog() {
        return this.splashDialog;
    }

    public final void setSplashDialog(SplashDialog splashDialog) {
        this.splashDialog = splashDialog;
    }

    /**
     * Left empty so the back key cannot leave the splash mid-flow.
     */
    public void onBackPressed() {
    }

    protected void onDestroy() {
        // Dismissing first keeps the dialog window from outliving its activity.
        if (splashDialog != null) {
            splashDialog.dismiss();
        }
        super.onDestroy();
        // Unregistering stops ad events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    final class RemoteConfigListener implements RemoteConfigCallback {

        public int onFailed(int errorCode, Exception exception) {

            // Failure falls through to the normal path; the returned 0 is handed back to the
            // config library.
            SplashActivity.this.addAdView();
            return 0;
        }

        @Override
        public void onNetworkChange() {

        }

        public void onSuccess(int code, String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The expected shape is {"2216":{"i":[{"switch":1}]}}, and only the first element
                // of "i" is read. A missing key or an empty array throws JSONException and takes
                // the catch branch.
                JSONArray jsonArray = jsonObject.getJSONObject("2216").getJSONArray("i");
                JSONObject firstItem = jsonArray.getJSONObject(0);
                // A missing "switch" or any value other than 1 takes the ad path; for example,
                // {"switch":0} calls addAdView.
                if (firstItem.optInt("switch", 0) == 1) {
                    SplashActivity.this.newUserReplaceWallpaper();
                } else {
                    SplashActivity.this.addAdView();
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
                SplashActivity.this.addAdView();
            }
        }
    }

    private final void getConfig() {
        int[] configIds = {2216};
        // The request goes through a caching callback stored under APP_REMOTE_CONFIG before it
        // reaches RemoteConfigListener.
        new RemoteConfigRequest(configIds).request(new ContextConfigCallback(this, new CachingConfigCallback("APP_REMOTE_CONFIG", configIds, new RemoteConfigListener())));
    }

    private final void newUserReplaceWallpaper() {
        if (Matchine.oppo()) {
            if (Build.VERSION.SDK_INT < 29) {
                addAdView();
                return;
            }
        }
        addAdView();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Success is recorded only for this request code, and every result still continues to
        // addAdView.
        if (requestCode == this.REQUEST_CODE && resultCode == RESULT_OK) {
            SpUtils.put("IS_SET_WALLPAPER_SUC", true);
            _extrasKt.sendUMEvent(new UMEvent(EventConstant.INSTANCE.getEVENT_WALLPAPER_SETTING_SUCCEEDED()));
        }
        addAdView();
    }

    private final void addAdView() {
        Thread thread = Thread.currentThread();
        Looper looper = Looper.getMainLooper();
        // Comparing with the main looper's thread lets callers on any thread, such as config
        // callbacks, end with setAdView on the UI thread, where activities are started and
        // finished.
        if (thread == looper.getThread()) {
            setAdView();
        } else {
            runOnUiThread(
                    new Runnable() {
                        public final void run() {
                            setAdView();
                        }
                    }
            );
        }
    }

    private final void setAdView() {
        enterMain();
    }

    private final void getAd() {
        Boolean isHasAd = UserDataProvider.INSTANCE.isHasAd();
        // The splash ad is only requested when UserDataProvider reports ads; its outcome arrives
        // as the EventBus events handled below.
        if (isHasAd) {
            AdManager2.getInstance().loadAd(this, AppAds.INSTANCE.getSPLAH_AD());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdDismiss(DismissEvent event) {
        // Events for other ad ids are ignored; ThreadMode.MAIN delivers them on the main thread.
        if (event.adId == AppAds.INSTANCE.getSPLAH_AD()) {
            enterMain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdClick(ClickEvent event) {
        // A click on the splash ad also moves on to the main screen.
        if (event.adId == AppAds.INSTANCE.getSPLAH_AD()) {
            enterMain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdReward(EndedEvent event) {
        // The ended event for the splash ad moves on as well.
        if (event.adId == AppAds.INSTANCE.getSPLAH_AD()) {
            enterMain();
        }
    }

    public static final class Companion {

        /**
         * Lets other classes read the IS_GO_MAIN key and put that extra on an intent that starts
         * this activity.
         */
        public final String getIS_GO_MAIN() {
            return SplashActivity.IS_GO_MAIN;
        }

        private Companion() {
        }
    }
}
