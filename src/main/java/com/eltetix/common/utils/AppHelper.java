package com.eltetix.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltetix.common.storage.CommonPrefs;

/** App facts for the common service: channel, install time, and a listener for version updates. */
public final class AppHelper {

    /** Told once when the app starts with another version code than on its last start. */
    public interface UpdateListener {
        void onVersionUpdate(int oldVersionCode, int newVersionCode);
    }

    private static final String KEY_VERSION_CODE = "app_version_code";

    private static UpdateListener updateListener;

    private AppHelper() {
    }

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }

    public static void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    /** Starts the common service: stores this version code and reports an update to the listener. */
    public static void init(Context context) {
        int current = packageInfo(context).versionCode;
        int last = CommonPrefs.getInstance().getInt(KEY_VERSION_CODE, -1);
        CommonPrefs.getInstance().putInt(KEY_VERSION_CODE, current);
        if (last != -1 && last != current && updateListener != null) {
            updateListener.onVersionUpdate(last, current);
        }
    }

    public static long getInstallTime(Context context) {
        return packageInfo(context).firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
