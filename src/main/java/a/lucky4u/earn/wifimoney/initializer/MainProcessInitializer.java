/*
 * Runs the main process's start-up work and watches the activity lifecycle. onAppCreate registers
 * this object for lifecycle callbacks, then sets up scheduling, A/B groups, statistics, channel
 * attribution, the database, games, the ad library with its hooks, ad slots, the wallpaper
 * accessibility guide, the lock screen and the step service. Static fields shared with Companion
 * record the last resumed and paused activity names and a pending reward-video toast.
 * showVideoToast arms that toast, and the next resumed activity starts a repeating toast that a
 * delayed task stops after 15 seconds.
 */
package a.lucky4u.earn.wifimoney.initializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.abtest.AbLocalProvider;
import a.lucky4u.earn.wifimoney.ads.AppAds;
import a.lucky4u.earn.wifimoney.abtest.AbTest;
import a.lucky4u.earn.wifimoney.accessiablity.AccessiablityHelper;
import a.lucky4u.earn.wifimoney.base.DelegateInitializer;
import a.lucky4u.earn.wifimoney.buyuser.BuyChannelIntegrator;
import a.lucky4u.earn.wifimoney.dao.DbController;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.schedule.Pre8HourScheduleTask;
import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper;
import a.lucky4u.earn.wifimoney.steputils.StepService;
import a.lucky4u.earn.wifimoney.ui.MainActivity;
import a.lucky4u.earn.wifimoney.utils.game.GameSdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.abtest.core.AbGroupManager;
import com.help.safewallpaper.PermissionCallback;
import com.help.safewallpaper.PermissionItem;
import com.help.safewallpaper.PermissionTip;
import com.help.safewallpaper.WallpaperBuilder;
import com.quick.screenlock.LockScreenSdk;
import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.utils.TextSpanUtils;
import com.eltetix.common.utils.AppHelper;
import com.eltetix.common.utils.MainThreadHandler;
import com.eltetix.common.schedule.ScheduleService;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The lifecycle state lives in static fields, so every instance and Companion read and write the
 * same values.
 */
public final class MainProcessInitializer extends DelegateInitializer implements Application.ActivityLifecycleCallbacks {

  /**
   * Set by Companion.showVideoToast and cleared as soon as the next resumed activity starts the
   * toast cycle.
   */
  private static boolean isShowVideoToast = false;

  public static final Companion Companion = new Companion();

  private static final String TAG = "MainProcessInitializer";

  /**
   * Canonical name of the most recently resumed activity; Companion exposes it for reading and
   * writing.
   */
  private static String lastActivityCanonicalName = "";
  /**
   * Overwritten on every pause and never cleared in this class.
   */
  private static String lastPauseActivityName =  "";
  /**
   * Only read and written through Companion; nothing in this class acts on it.
   */
  private static boolean isShowSplash = true;
  /**
   * Default toast text; showVideoToast replaces it with any non-empty string, and the new text
   * stays for later cycles.
   */
  private static String toastText = "正在领取红包，请勿退出";

  @SuppressLint("MissingPermission")
  @Override
  protected void onAppCreate(final Application appContext) {

    // Registered before the other steps so lifecycle tracking covers every activity the process
    // shows.
    appContext.registerActivityLifecycleCallbacks(this);


    // 初始化 8小时扫描
    ScheduleService.schedule(appContext, false, new Pre8HourScheduleTask());
    //AB 实验
    AbGroupManager.init(appContext, new AbLocalProvider());
    AbTest.INSTANCE.uploadUserType();

    StatisticSdkHelper.onMainProcessCreate();

    // BuyChannelIntegrator
    BuyChannelIntegrator.init(appContext,true, AppHelper.getChannel(appContext),true);
    // The update listener is set before AppHelper.init, so it is already in place when init runs.
    AppHelper.setUpdateListener(new VersionUpdateListener());
    // init common service
    AppHelper.init(appContext);
    // The returned controller is not kept; the call only obtains it with the application context.
    DbController.Companion.getInstance(appContext);


    // game initialize
    GameSdk.INSTANCE.initOrRefreshData(appContext);

    // The ad library: its context, then the app's hooks it asks (inner screens, load interceptor,
    // install age, Home key, event relay, image loading).
    Analytics.init(appContext, appContext.getString(R.string.gdt_app_id));
    Analytics.setInnerActivityChecker(MainProcessInitializer$onAppCreate$1.INSTANCE);
    Analytics.setInterceptor(MainProcessInitializer$onAppCreate$2.INSTANCE);
    // Unlike the singletons around it, this provider is built with appContext because it reads the
    // install time.
    Analytics.setInstallTimeProvider(new MainProcessInitializer$onAppCreate$3(appContext));
    Analytics.setHomeInterceptor(new MainProcessInitializer$onAppCreate$4());
    Analytics.setEventListener(MainProcessInitializer$onAppCreate$5.INSTANCE);
    Analytics.setImageLoader(new MainProcessInitializer$onAppCreate$imageLoader$1());
    // Reads the group AbGroupManager holds after its init earlier in this method, so that init
    // must stay above this line.
    Analytics.setAbTestGroup(AbGroupManager.getGroup());
    // The app's ad slots and the library's placements get their loaders.
    AppAds.register();

    // The accessibility permission guide of the wallpaper SDK.
    Companion.initWallpaper(appContext);

    // The lock-screen module sends its events on to UMSdkHelper.onEvent.
    LockScreenSdk.init(appContext, new MainProcessInitializer$sam$com_quick_screenlock_StatisticHelper$0(MainProcessInitializer$onAppCreate$6.INSTANCE));

    // 初始化 步数服务
    initStepService(appContext);
    UserDataProvider.INSTANCE.reSetData();
  }

  /**
   * From Android O on, a background app may not start a plain service, so startForegroundService
   * is used; StepService must then call startForeground promptly or the system stops the app.
   */
  private void initStepService(Context appContext) {
    Intent intent = new Intent(appContext, StepService.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      appContext.startForegroundService(intent);
    } else {
      appContext.startService(intent);
    }
  }


  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Recorded on every resume, including screens of libraries that run in this process.
    lastActivityCanonicalName = activity.getClass().getCanonicalName();
    // The reward video's own activity is the next one to come up after showVideoToast.
    if (isShowVideoToast) {
      // The application context is passed so the toasts do not depend on this activity staying
      // alive.
      toastSettingPeriod(activity.getApplicationContext());
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Kept only for readers through Companion.getLastPauseActivityName.
    lastPauseActivityName = activity.getClass().getCanonicalName();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Once the screen in front stops, none of the app's is in front any more.
    if (activity.getClass().getCanonicalName().equals(lastActivityCanonicalName)) {
      lastActivityCanonicalName = "";
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * Written by each tick on the main thread and read by the cut-off task.
   */
  private Toast lastToast;

  // Shows the hint toast every 5 seconds and stops after 15 seconds
  private void toastSettingPeriod(final Context appContext) {
    // Cleared first so a later resume does not start a second cycle; another showVideoToast is
    // needed to arm it again.
    isShowVideoToast = false;
    // The first toast comes after 200 ms and then one every 5000 ms, so ticks at 0.2 s, 5.2 s and
    // 10.2 s fall inside the 15 s window. The 15.2 s tick comes after the task is disposed, so
    // three toasts show.
    toastTask = Observable.interval(200, 5000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
                     @Override
                     public void accept(Long aLong) {
                       // A new Toast is built on every tick. Only the latest is kept in lastToast, so
                       // the cut-off can cancel only that one.
                       Toast toast = new Toast(appContext);
                       toast.setView(LayoutInflater.from(appContext).inflate(R.layout.toast_setting_call_show, null));
                       TextView tv_hint = toast.getView().findViewById(R.id.tv_hint);
                       tv_hint.setText(toastText);
                       toast.setDuration(Toast.LENGTH_LONG);
                       // Centered on screen and lifted upward by getDp(150), since a negative y
                       // offset moves it up.
                       toast.setGravity(Gravity.CENTER, 0, -(int) _extrasKt.getDp(150));
                       toast.show();
                       lastToast = toast;
                     }
                   }
            , new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {

                // Errors are only printed; the interval ends, and the cut-off still runs on
                // schedule.
                throwable.printStackTrace();

              }
            }

        );

    // Each cycle posts its own cut-off, which acts on whatever lastToast and toastTask hold when
    // it runs 15 000 ms later.
    MainThreadHandler.get().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (lastToast != null) {
          lastToast.cancel();
        }
        if (toastTask != null) {
          toastTask.dispose();
        }

      }
    }, 15 * 1000);
  }

  /**
   * Handle of the running interval; disposing it stops further ticks.
   */
  private Disposable toastTask;


  /**
   * Companion.showVideoToast and Companion.setShowSplash for Kotlin callers (they cannot reach
   * members of a Java nested class through a static field of the same name).
   */
  public static void showVideoToast(String toastTxt) {
    Companion.showVideoToast(toastTxt);
  }

  public static void setShowSplash(boolean showSplash) {
    Companion.setShowSplash(showSplash);
  }

  /**
   * Accessors over the outer class's static fields, reached through the single Companion instance.
   */
  final public static class Companion {

    private Companion() {
    }


    public final String getLastActivityCanonicalName() {
      return lastActivityCanonicalName;
    }

    public final void setLastActivityCanonicalName(String name) {
      lastActivityCanonicalName = name;
    }

    public final String getLastPauseActivityName() {
      return lastPauseActivityName;
    }

    public final void setLastPauseActivityName(String name) {
      lastPauseActivityName = name;
    }

    public final boolean isShowSplash() {
      return isShowSplash;
    }

    public final void setShowSplash(boolean showSplash) {
      isShowSplash = showSplash;
    }


    /**
     * Null or empty text is ignored and leaves the toast unarmed; otherwise the text is stored and
     * the next onActivityResumed starts the cycle.
     */
    public final void showVideoToast(String toastTxt) {

      if (TextUtils.isEmpty(toastTxt)) {
        return;
      }
      isShowVideoToast = true;

      toastText = toastTxt;

    }

    /**
     * Builds the wallpaper SDK's accessibility permission guide: a header and three
     * device-specific tips, each highlighting the app name in blue, plus a callback for the
     * outcome.
     */
    public final void initWallpaper(Application app) {

      WallpaperBuilder wallpaperBuilder = WallpaperBuilder.create()
          .setStyle(0)
          .setAlpha(1.0f)
          .setHeader(new PermissionItem(
                  // 文字
                  TextSpanUtils.applySpans(
                          app.getString(R.string.accessibility_permission_guide_title, app.getString(R.string.app_name)),

                          Pattern.compile(String.format("「%1$s」", app.getString(R.string.app_name))),

                          new TextAppearanceSpan(app, R.style.permission_highlight_blue)),
                  // 标题
                  app.getString(R.string.app_name),
                  // 图标
                  ContextCompat.getDrawable(app, R.drawable.ic_logo),
                  // 颜色
                  ContextCompat.getColor(app, R.color.main_color))
          );

      wallpaperBuilder = wallpaperBuilder
          .setPrimary(new PermissionTip(
                  TextSpanUtils.applySpans(
                      // 文字
                      app.getString(R.string.accessibility_guide_main_miui_title, app.getString(R.string.app_name)),

                      Pattern.compile(String.format("「%1$s」", app.getString(R.string.app_name))),

                      new TextAppearanceSpan(app, R.style.permission_highlight_blue)),
                  // 标题
                  app.getString(R.string.accessibility_guide_main_open)
              )
          );

      wallpaperBuilder = wallpaperBuilder.setSecondary(new PermissionTip(
              TextSpanUtils.applySpans(
                      // 文字
                      app.getString(R.string.accessibility_guide_main_vivo_title, app.getString(R.string.app_name)),

                      Pattern.compile(String.format("「%1$s」", app.getString(R.string.app_name))),

                      new TextAppearanceSpan(app, R.style.permission_highlight_blue)),

              // 标题
              app.getString(R.string.accessibility_guide_main_open)));

      // The third tip goes through two span passes: first the bracketed app name, then a fixed
      // phrase, both in the same blue style.
      wallpaperBuilder.setTertiary(new PermissionTip(
          TextSpanUtils.applySpans(
            // 文字
            TextSpanUtils.applySpans(
                   app.getString(R.string.accessibility_guide_main_huawei_title, app.getString(R.string.app_name)),

              Pattern.compile(String.format("「%1$s」", app.getString(R.string.app_name))),

              new TextAppearanceSpan(app, R.style.permission_highlight_blue)),

              Pattern.compile("页面底部"),

                new TextAppearanceSpan(app, R.style.permission_highlight_blue)),
            // 标题
            app.getString(R.string.accessibility_guide_main_open)))
          .setCancelable(true)
          .setCallback(new PermissionCallback() {

            // Whether the SDK's request for a feature id is intercepted is left to
            // AccessiablityHelper.interceptFeatureAccess.
            @Override
            public boolean onIntercept(int featureId) {
              return AccessiablityHelper.interceptFeatureAccess(featureId);
            }

            @Override
            public void onSuccess(int featureId) {

              // The success is saved for every feature id before any navigation.
              AccessiablityHelper.saveFeatureSuccess(featureId);
              // Only feature 1 requested from entrance 1 leads back to MainActivity; other ids or
              // entrances stay where they are.
              switch (featureId) {
                case 1: {
                  if (AccessiablityHelper.getLastRequestEntrance() == 1) {
                    WiFiMoneyApplication application = WiFiMoneyApplication.Companion.getApplication();
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
                    // application context rather than an activity.
                    Intent intent = new Intent(application != null ? application.getApplicationContext() : null, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WiFiMoneyApplication startApplication = WiFiMoneyApplication.Companion.getApplication();
                    if (startApplication != null) {
                      Context context = startApplication.getApplicationContext();
                      if (context != null) {
                        context.startActivity(intent);
                      }
                    }
                  }
                }
                break;
                default:
                  break;
              }
            }

            @Override
            public void onFailed(int featureId) {
              // A failure on feature 1 from entrance 1 returns to MainActivity just as a success
              // does, but nothing is saved.
              switch (featureId) {
                case 1: {
                  if (AccessiablityHelper.getLastRequestEntrance() == 1) {
                    WiFiMoneyApplication application = WiFiMoneyApplication.Companion.getApplication();
                    Intent intent = new Intent(application != null ? application.getApplicationContext() : null, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WiFiMoneyApplication startApplication = WiFiMoneyApplication.Companion.getApplication();
                    if (startApplication != null) {
                      Context context = startApplication.getApplicationContext();
                      if (context != null) {
                        context.startActivity(intent);
                      }
                    }
                  }
                }
                break;
                default:
                  break;
              }
            }
          });
    }
  }

  public MainProcessInitializer() {
    // No delegate is passed to DelegateInitializer; the work is done by onAppCreate in this class.
    super(null);
  }
}
