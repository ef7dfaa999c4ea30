/*
 * Lists the activities that appear in the launcher, meaning those matching ACTION_MAIN with
 * CATEGORY_LAUNCHER, optionally limited to one package.
 */
package com.eltetix.commerce.ad.autoclean.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppQuery extends AppAsyncTask<Object, List<BaseAppInfo>> {

    public static List<ResolveInfo> queryLauncherActivities(Context context, String limitPackage) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null or empty package leaves the query open to every installed package.
        if (!TextUtils.isEmpty(limitPackage))
            main.setPackage(limitPackage);
        List<ResolveInfo> apps;
        // From Android M on, MATCH_ALL is passed so the platform does not filter the results.
        // Earlier versions query with no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            apps = packageManager.queryIntentActivities(main, PackageManager.MATCH_ALL);
        } else {
            apps = packageManager.queryIntentActivities(main, 0);
        }
        // Callers always get a list rather than null, which getSelfAppInfo relies on when it calls
        // isEmpty.
        if (apps == null) {
            apps = new ArrayList<>();
        }
        return apps;
    }
}
