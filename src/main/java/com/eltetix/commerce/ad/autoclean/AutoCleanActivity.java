package com.eltetix.commerce.ad.autoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.autoclean.app.AppInfoResult;
import com.eltetix.commerce.ad.autoclean.app.BaseAppInfo;
import com.eltetix.commerce.ad.autoclean.app.LauncherAppQuery;
import com.eltetix.commerce.ad.autoclean.view.AutoCleanButton;
import com.eltetix.commerce.ad.autoclean.view.BannerAdLayout;
import com.eltetix.commerce.ad.autoclean.view.BootomScallViewPager;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;
import com.eltetix.commerce.utils.ActivityLauncher;
import com.eltetix.commerce.utils.MainHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-clean screen: a carousel of the apps to clean and a clean button; cleaning ends in a card
 * with the result and the auto-clean ad. Type 2 is the screen shown when the user first leaves the
 * app (it is then not shown again).
 */
public class AutoCleanActivity extends BaseAdActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PACKAGES = "packages";
    static final long CLEAN_MILLIS = 2000;

    private final List<BaseAppInfo> apps = new ArrayList<>();
    private AutoCleanButton cleanButton;
    private BannerAdLayout bannerLayout;
    private final Runnable showResult = this::showResult;

    public static void start(Context context, int type, BaseAppInfo appInfo) {
        ArrayList<String> packages = new ArrayList<>();
        packages.add(appInfo.getPackageName());
        ActivityLauncher.startActivity(context, new Intent(context, AutoCleanActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putStringArrayListExtra(EXTRA_PACKAGES, packages));
    }

    public static void startWithResult(Activity activity, AppInfoResult result) {
        ArrayList<String> packages = new ArrayList<>();
        for (BaseAppInfo app : result.getApps()) {
            packages.add(app.getPackageName());
        }
        activity.startActivity(new Intent(activity, AutoCleanActivity.class)
                .putExtra(EXTRA_TYPE, 1)
                .putStringArrayListExtra(EXTRA_PACKAGES, packages));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdResources.LayoutRes.ads_activity_auto_clean);
        if (getIntent().getIntExtra(EXTRA_TYPE, 1) == 2) {
            AutoCleanHelper.clearFirstLeaveFlag();
        }
        ArrayList<String> packages = getIntent().getStringArrayListExtra(EXTRA_PACKAGES);
        if (packages != null) {
            for (String pkg : packages) {
                List<ResolveInfo> found = LauncherAppQuery.queryLauncherActivities(this, pkg);
                if (!found.isEmpty()) {
                    apps.add(new BaseAppInfo(getPackageManager(), found.get(0)));
                }
            }
        }
        BootomScallViewPager pager = findViewById(AdResources.IdRes.app_pager);
        pager.setAdapter(new AppIconPagerAdapter(apps));
        cleanButton = findViewById(AdResources.IdRes.clean_button);
        bannerLayout = findViewById(AdResources.IdRes.cleanAdView);
        bannerLayout.setAdCloseListener(v -> finish());
        if (!apps.isEmpty()) {
            cleanButton.setText("清理 " + apps.get(0).getLabel());
        }
        pager.setOnItemSelectedListener(position -> cleanButton.setText("清理 " + apps.get(position).getLabel()));
        cleanButton.setOnClickListener(v -> {
            cleanButton.startLoading();
            MainHandler.getInstance().postDelayed(showResult, CLEAN_MILLIS);
        });
        AutoCleanAdLoader.loadAd2(null);
    }

    private void showResult() {
        cleanButton.setVisibility(android.view.View.GONE);
        bannerLayout.setCleanResult("已为 " + apps.size() + " 个应用清理缓存");
        SafeAdWrapper ad = AdManager2.getInstance().getAd(AutoCleanAdLoader.getStaticAdId());
        if (ad != null) {
            bannerLayout.bindAd(ad, apps.size());
            AdManager2.getInstance().consumeAd(AutoCleanAdLoader.getStaticAdId());
        } else {
            bannerLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainHandler.getInstance().removeCallbacks(showResult);
    }
}
