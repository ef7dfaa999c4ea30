/*
 * Runs start-up setup as one link in a chain of InitialDelegate objects, handing the next link to
 * the DelegateInitializer base. appCreate calls the base first, then starts user tracing and
 * enables two step receivers on a background thread. onAppCreate overrides the base hook and sets
 * up signing output, crash, debug, statistics, remote-config and networking libraries. UMSdkHelper
 * is called only in the main process. The LeakCanary RefWatcher installed there is kept and
 * exposed through getRefWatcher.
 */
package a.lucky4u.earn.wifimoney.initializer;

import a.earn.network.http.Network;
import a.lucky4u.earn.wifimoney.base.DelegateInitializer;
import a.lucky4u.earn.wifimoney.base.InitialDelegate;
import a.lucky4u.earn.wifimoney.compt.RxUnCatchExceptionHandler;
import a.lucky4u.earn.wifimoney.compt.WatchDogKiller;
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask;
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;
import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper;
import a.lucky4u.earn.wifimoney.steputils.StepBootCompleteReceiver;
import a.lucky4u.earn.wifimoney.steputils.StepShutdownReceiver;
import a.lucky4u.earn.wifimoney.utils.AppUtils;
import a.lucky4u.earn.wifimoney.utils.SignUtils;
import a.lucky4u.earn.wifimoney.utils.UrlApi;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.secure.config.SecretConfig;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tech.tracing.user.core.UserTracing;
import com.eltetix.common.utils.AppInfoUtils;
import com.eltetix.common.utils.CommonHelper;
import com.eltetix.remote.RemoteClient;
import com.eltetix.remote.RemoteConfig;
import com.eltetix.statistics.StatisticsSdk;
import com.vendor.sdk.SdkManager;

import net.idik.lib.cipher.so.CipherClient;

import org.freeman.coffee.utils.CoffeeUtils;

/**
 * 在所有进程都有执行到的初始化流程
 */

public final class CommonProcessInitializer extends DelegateInitializer {


    public CommonProcessInitializer(InitialDelegate mNext) {
        super(mNext);
    }

    /**
     * Stays null until onAppCreate has run.
     */
    private RefWatcher refWatcher;

    public final RefWatcher getRefWatcher() {
        return refWatcher;
    }

    private final void setRefWatcher(RefWatcher refWatcher) {
        this.refWatcher = refWatcher;
    }

    @Override
    public void appCreate(final Application appContext) {
        // The base work runs before tracing starts and before the receiver thread is launched.
        super.appCreate(appContext);
        UserTracing.init();
        // 异步启用计步相关的广播接收器
        new Thread("Attach-Base-Init"){
            @Override
            public void run() {
                // This Thread has no Runnable target, so super.run() does nothing.
                super.run();
                StepBootCompleteReceiver.enable(appContext);
                StepShutdownReceiver.enable(appContext);
            }
        }.start();
    }

    @Override
    protected void onAppCreate(Application appContext) {
        SignUtils.printSignature(appContext);
        // Only UMSdkHelper is limited to the main process; every other step in this method runs in
        // any process that reaches it.
        if (AppUtils.inMainProcess(appContext)) {
            UMSdkHelper.initUMSdk(appContext);
        }
        SecretConfig.init(CipherClient.O00000o0(), CipherClient.O00000Oo());
        refWatcher = LeakCanary.install(appContext);
        WatchDogKiller.stopWatchDog();
        Stetho.initializeWithDefaults(appContext);
        RxUnCatchExceptionHandler.init();
        // Statistics setup gets a DailyUploadedTask instance.
        StatisticSdkHelper.init(appContext, new DailyUploadedTask());
        SdkManager.setDebug(false);
        // Debug mode is switched off before init, and the channel comes from AppInfoUtils.
        SdkManager.init(appContext, AppInfoUtils.getChannel(appContext));
        // This runs after StatisticSdkHelper.init. The client id is read from StatisticsSdk at
        // this moment.
        RemoteClient.getInstance().init(appContext, "http://cgi.stats.example/cs/cgi", StatisticsSdk.getInstance().getClientId());
        RemoteConfig.debug = false;
        CommonHelper.init(appContext);
        // The network layer gets its base URL from UrlApi.
        Network.init(UrlApi.BASE_URL);
        CoffeeUtils.init(appContext);
    }
}
