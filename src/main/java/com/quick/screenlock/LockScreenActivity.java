package com.quick.screenlock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quick.screenlock.ad.feed.FeedAdItem;
import com.quick.screenlock.ad.feed.FeedAdListener;
import com.quick.screenlock.ad.feed.impl.FeedAdFetcher;
import com.quick.screenlock.msglist.adapter.MsgAdapter;
import com.quick.screenlock.msglist.bean.MsgItemInfo;
import com.quick.screenlock.msglist.bean.StickAdItemInfo;
import com.quick.screenlock.msglist.contract.MsgListCallback;
import com.quick.screenlock.msglist.recommend.MsgListModel;
import com.quick.screenlock.wallpaper.presenter.WallpaperPresenter;
import com.quick.screenlock.wallpaper.view.LockScreenSettingActivity;
import com.quick.screenlock.widget.LockerUploadEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The lock screen: the time and date over the chosen wallpaper, the news list with a feed ad on top,
 * a settings button and an unlock button. Its "FROM" code (240) brings the user back here from the
 * settings screens.
 */
public class LockScreenActivity extends AppCompatActivity implements MsgListCallback, FeedAdListener.Callback {
    private MsgAdapter adapter;
    private View emptyView;
    private Disposable request;
    private FeedAdFetcher adFetcher;

    public static void launchLockScreen(Context context) {
        launch(context, LockScreenActivity.class);
    }

    protected static void launch(Context context, Class<? extends LockScreenActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    protected int getFromSource() {
        return 240;
    }

    protected int getLayoutId() {
        return R.layout.locker_activity_lock_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(getLayoutId());
        ImageLoader.getInstance().displayImage(WallpaperPresenter.getWallpaper(),
                (ImageView) findViewById(R.id.iv_lock_wallpaper));
        findViewById(R.id.tv_lock_setting).setOnClickListener(v -> {
            startActivity(LockScreenSettingActivity.createIntent(this, getFromSource()));
            finish();
        });
        findViewById(R.id.tv_unlock).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_msg_empty);

        RecyclerView listView = findViewById(R.id.rv_msg_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(new ArrayList<>(), new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.locker_msg_image_default)
                .showImageOnFail(R.drawable.locker_msg_image_default)
                .cacheInMemory(true)
                .build());
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.iv_remove) {
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
        listView.setAdapter(adapter);

        new MsgListModel(this).fetchMessages(this, "refresh");
        adFetcher = new FeedAdFetcher(LockConfig.FEED_AD_ID, this);
        adFetcher.fetch(1);
        EventBus.getDefault().post(new LockerUploadEvent("screen_lock_show", String.valueOf(getFromSource())));
    }

    @Override
    public void onBackPressed() {
        // The lock screen stays until it is unlocked.
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        adFetcher.release();
        super.onDestroy();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        request = disposable;
    }

    @Override
    public void onMessagesLoaded(String status, List<MsgItemInfo> data) {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (MultiItemEntity item : adapter.getData()) {
            if (item instanceof StickAdItemInfo) {
                rows.add(item);
            }
        }
        rows.addAll(data);
        adapter.setNewData(rows);
        showEmpty();
    }

    @Override
    public void onRequestFinished(boolean success) {
        showEmpty();
    }

    private void showEmpty() {
        boolean hasNews = false;
        for (MultiItemEntity item : adapter.getData()) {
            hasNews |= item instanceof MsgItemInfo;
        }
        emptyView.setVisibility(hasNews ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAdsLoaded(List<FeedAdItem> ads) {
        if (ads.isEmpty()) {
            return;
        }
        StickAdItemInfo stickAd = new StickAdItemInfo();
        stickAd.setAd(ads.get(0).getAd());
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(stickAd);
        for (MultiItemEntity item : adapter.getData()) {
            if (!(item instanceof StickAdItemInfo)) {
                rows.add(item);
            }
        }
        adapter.setNewData(rows);
    }

    @Override
    public void onAdFailed() {
    }
}
