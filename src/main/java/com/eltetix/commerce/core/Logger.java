/*
 * Sends messages to the Android log under one fixed tag at error or debug level, and skips every
 * call while the public static enabled flag is false.
 */
package com.eltetix.commerce.core;

import android.util.Log;

public class Logger {

  public static boolean enabled = true;

  public static void logError(Object message) {
    if (enabled) {
      Log.e("CommerceAdSdk", message + "");
    }
  }

  public static void logDebug(Object message) {
    if (enabled) {
      Log.d("CommerceAdSdk", message + "");
    }
  }


  public static void logError(Object message, Throwable e) {
    if (enabled) {
      Log.e("CommerceAdSdk", message + "",e);
    }
  }

}
