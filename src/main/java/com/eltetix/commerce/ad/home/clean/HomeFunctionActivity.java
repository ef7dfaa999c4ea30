package com.eltetix.commerce.ad.home.clean;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.home.view.ResultView;
import com.eltetix.commerce.ad.home.view.WraperFrameLayout;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.adhelper.AdLogger;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;
import com.eltetix.commerce.adhelper.events.AdDislikeEvent;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.ClickEvent;
import com.eltetix.commerce.utils.DensityUtils;
import com.eltetix.commerce.utils.MainHandler;

import java.text.DecimalFormat;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 清理内存，清理垃圾界面广告
public class HomeFunctionActivity extends BaseAdActivity {

    private WraperFrameLayout adContainer;
    private View line;
    private TextView subTitle;
    private TextView title;
    private ImageView gift;
    private View cleanRl;
    private ResultView resultView;
    private View exit;
    private ValueAnimator animator;
    int adId;
    private int type;
    private boolean backAllowed = false;
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cleanRl.setVisibility(View.GONE);
            resultView.showResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置透明状态栏
            Window window = getWindow();
            //After LOLLIPOP not translucent status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Then call setStatusBarColor.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(AdResources.LayoutRes.ads_activity_home_function);
        adContainer = findViewById(AdResources.IdRes.ad_view);
        line = findViewById(AdResources.IdRes.line);
        line.setVisibility(View.GONE);
        subTitle = findViewById(AdResources.IdRes.sub_title);
        title = findViewById(AdResources.IdRes.title);
        gift = findViewById(AdResources.IdRes.gift);
        cleanRl = findViewById(AdResources.IdRes.clean_rl);
        resultView = findViewById(AdResources.IdRes.result_view);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        Random random = new Random();
        Spanned spanned;
        String resultInfo;
        int imgRes;
        if (type == 2) {//清理垃圾
            title.setText("正在清理…");
            double h = 23 + random.nextFloat() * 80;
            DecimalFormat df = new DecimalFormat("0.00");
            imgRes = AdResources.DrawableRes.clean;
            String format = df.format(h) + "M";
            spanned = Html.fromHtml("发现<font color='#FF0000'>" + format + "</font>垃圾文件，手机正在卡顿");
            resultInfo = "手机又重新恢复了活力";
        } else if (type == 3) {//软件加速
            int h = 70 + random.nextInt(26);
            title.setText("正在加速…");
            spanned = Html.fromHtml("内存使用已超过<font color='#FF0000'>" + h + "%</font>");
            imgRes = AdResources.DrawableRes.core;
            resultInfo = "手机已达到最佳状态";
        } else {//电池优化
            int h = 1 + random.nextInt(6);
            title.setText("正在优化…");
            spanned = Html.fromHtml("<font color='#FF0000'>" + h + "款</font>应用正在后台耗电，可能降低电池寿命");
            imgRes = AdResources.DrawableRes.battery;
            resultInfo = "电池已恢复活力";
        }
        HomeAdStore.getInstance().updateFlag(type, true);
        resultView.setResultText("已优化", resultInfo);
        subTitle.setText(spanned);
        exit = findViewById(AdResources.IdRes.exit);
        exit.setOnClickListener(view -> finish());
        Analytics.getImageLoader().playGif(gift, imgRes);
        scheduleAdDisplay();
    }

    private void scheduleAdDisplay() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Point point = new Point(DensityUtils.px2dp(getApplicationContext(), DensityUtils.getScreenWidth(getApplicationContext()) - DensityUtils.dp2px(getApplicationContext(), 56.0F)), 0);
        if (type == 2) {
            CleanAdLoader.loadAd4(point);
            adId = CleanAdLoader.currentAdId();
        } else if (type == 3) {
            RamAdLoader.loadAd5(point);
            adId = RamAdLoader.currentAdId();
        } else {
            BatteryAdLoader.loadAd3(point);
            adId = BatteryAdLoader.currentAdId();
        }
        MainHandler.getInstance().postDelayed(() -> {
            exit.setVisibility(View.VISIBLE);
        }, 3000L);
        int delay = new Random().nextInt(3) * 1000 + 5000;
        MainHandler.getInstance().postDelayed(hideRunnable, delay);
    }

    private void showAd() {
        AdLogger.getInstance().debug("HomeAdLoader_" + type, "showAd");
        SafeAdWrapper adWrapper = AdManager2.getInstance().getAd(adId);
        if (adWrapper != null) {
            AdLogger.getInstance().debug("HomeAdLoader_" + type, "adWrapper " + adWrapper.getAdObject());
            if (adWrapper.hasGdtNativeExpressAd() || adWrapper.hasTtNativeExpressAd()) {
                View expressAdView;
                if (adWrapper.hasGdtNativeExpressAd()) {
                    expressAdView = adWrapper.getGdtNativeExpressView();
                } else {
                    AdHelper.bindDislikeCallback(adWrapper.getTtNativeExpressAd(), adId, this);
                    expressAdView = adWrapper.getTtNativeExpressAd().getExpressAdView();
                }
                AdLogger.getInstance().debug("HomeAdLoader_" + type, "expressAdView " + expressAdView);
                if (expressAdView.getParent() == null) {
                    AdLogger.getInstance().debug("HomeAdLoader_" + type, "adContainer.addView ");
                    adContainer.addView(expressAdView);
                }
                if (expressAdView == adWrapper.getGdtNativeExpressView()) {
                    AdLogger.getInstance().debug("HomeAdLoader_" + type, "showAd tencent native");
                    line.setVisibility(View.VISIBLE);
                    final ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                    adContainer.setAutoMeasure(false);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adContainer.setLayoutParams(layoutParams);
                    adContainer.requestLayout();
                } else {
                    AdLogger.getInstance().debug("HomeAdLoader_" + type, "showAd tiktok native");
                    View finalExpressAdView = expressAdView;
                    // 展开广告容器到广告视图的实际高度
                    expressAdView.post(() -> {
                        line.setVisibility(View.VISIBLE);
                        animator = ValueAnimator.ofFloat(0, finalExpressAdView.getMeasuredHeight());
                        animator.setDuration(300);
                        animator.addUpdateListener(animation -> {
                            Float value = (Float) animator.getAnimatedValue();
                            final ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                            layoutParams.height = value.intValue();
                            adContainer.setLayoutParams(layoutParams);
                        });
                        animator.start();
                    });
                }
            }
        }
    }


    private boolean isAdValid(AdWrapperApi adWrapper) {
        return adWrapper != null && (adWrapper.getTtNativeExpressAd() != null
                || adWrapper.getGdtNativeExpressView() != null
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClick(ClickEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoad(AdLoadEvent event) {
        if (event.adId == adId && isAdValid(AdManager2.getInstance().getAd(adId))) {
            showAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDislikeClick(AdDislikeEvent event) {
        if (event.getAdId() == adId) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (backAllowed)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        MainHandler.getInstance().removeCallbacks(hideRunnable);
        HomeAdStore.getInstance().putFlag(type, false);
    }
}
