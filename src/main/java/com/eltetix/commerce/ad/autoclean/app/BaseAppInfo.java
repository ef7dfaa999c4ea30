package com.eltetix.commerce.ad.autoclean.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.eltetix.commerce.core.SdkGlobals;

/**
 * An installed app (one launcher activity): package, label and icon; save/delete keep it in the
 * "auto_clean_apps" preferences.
 */
public class BaseAppInfo {
    private static final String TABLE = "auto_clean_apps";
    private final String packageName;
    private final String label;
    private final Drawable icon;
    private final String iconPath;

    public BaseAppInfo(PackageManager packageManager, ResolveInfo info) {
        packageName = info.activityInfo.packageName;
        label = String.valueOf(info.loadLabel(packageManager));
        icon = info.loadIcon(packageManager);
        iconPath = "android.resource://" + packageName + "/" + info.getIconResource();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void save() {
        SdkGlobals.getAppContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit().putString(packageName, label).apply();
    }

    public void delete() {
        SdkGlobals.getAppContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit().remove(packageName).apply();
    }
}
