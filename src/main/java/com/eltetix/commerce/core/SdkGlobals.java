/*
 * Static, process-wide holder for the application context, app id and config name set by setup,
 * the main-thread handler, and a replaceable interceptor checker. init hands a request straight to
 * the AdLoadDispatcher singleton. Until setup runs, getAppContext and getAppId return null and
 * getConfigName returns an empty string.
 */
package com.eltetix.commerce.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eltetix.commerce.ads.factory.AdLoadDispatcher;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.intercept.Interceptor;

public abstract class SdkGlobals {
  private  static boolean initialized = false;
  private  static boolean started = false;
  private  static Context appContext;
  private  static String appId;
  /**
   * Built when the class loads and bound to the main looper, so work posted through it runs on the
   * main thread.
   */
  private final static Handler mainHandler = new Handler(Looper.getMainLooper());



  private static SdkConfig config = null;

  public static Context getAppContext() {
    return appContext;
  }

  /**
   * Called once by Analytics.init: the application context and the GDT app id (the config name).
   */
  public static void setup(Context context, String configName) {
    // Keeps the application context rather than the given one, so the static field does not hold a
    // shorter-lived component; a null context throws here.
    appContext = context.getApplicationContext();
    appId = configName;
    config = new SdkConfig();
    config.name = configName;
  }

  public static void setChecker(Interceptor interceptor) {
    checker = interceptor;
  }

  public static void init(final Context context, AdRequest2 adRequest2){
    AdLoadDispatcher.getInstance().load(context,adRequest2);
  }


  /**
   * The default checker always answers false; setChecker replaces it with whatever is passed,
   * including null.
   */
  private static Interceptor checker = () -> false;
  public static Interceptor getChecker() {
    return checker;
  }

  public static String getAppId() {
    return appId;
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }

  public static String getConfigName() {
    return config == null ? "" : config.name;
  }

  public static class SdkConfig {
    String name;
  }
}
