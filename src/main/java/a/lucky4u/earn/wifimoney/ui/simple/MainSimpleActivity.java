/*
 * Main screen of the simple mode, hosting a single IndexSimpleFragment in the frame container.
 * onCreate asks MainPresenter for a new secret, loads the user and game data, and wires
 * pull-to-refresh to the same load. EventBus events then trigger either a network fetch or a
 * redraw of the fragment from data already held. The presenter drives the refresh spinner through
 * starProgress and endProgress. onDestroy dismisses any open BaseDialog before it unregisters from
 * EventBus.
 */
package a.lucky4u.earn.wifimoney.ui.simple;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseFragmentMVPActivity;
import a.lucky4u.earn.wifimoney.event.RefreshLotteryListEvent;
import a.lucky4u.earn.wifimoney.event.RefreshUserData;
import a.lucky4u.earn.wifimoney.mvp.presenter.MainPresenter;
import a.lucky4u.earn.wifimoney.mvp.view.MainView;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.game.GameSdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.eltetix.commerce.ad.autoclean.AutoCleanActivity;
import com.eltetix.commerce.ad.autoclean.app.AppInfoResult;
import com.eltetix.common.utils.HandlerUtils;

import org.freeman.coffee.utils.PreferenceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainSimpleActivity extends BaseFragmentMVPActivity<MainPresenter> implements MainView {
    public void show(AppInfoResult appInfoResult) {
        // The main handler delays the AutoCleanActivity launch by 300 ms and passes appInfoResult
        // through unchanged.
        HandlerUtils.getMainHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AutoCleanActivity.startWithResult(MainSimpleActivity.this, appInfoResult);
                    }
                }, 300L);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public Fragment[] getFragments() {
        return new Fragment[]{new IndexSimpleFragment()};
    }

    @Override
    public int replaceLayout() {
        return R.id.frame;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_simple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate runs; index 0 is the only entry that getFragments
        // returns.
        setDefaultSelect(0);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        getPresenter().createNewSecret();
        // This is the first load, and the pull-to-refresh listener below repeats the same call.
        refreshData();
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh))
                .setProgressViewOffset(true, 0, getResources()
                        .getDimensionPixelSize(R.dimen.refresh_to_top_space));
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh))
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        refreshData();
                    }
                });

        // Registration comes after the first load and is undone in onDestroy, so events reach this
        // activity only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshUserData(RefreshUserData refreshUserData) {
        // A network refresh fetches again through the presenter; otherwise the fragment only
        // redraws from the data it already has.
        if (refreshUserData.isNetworkRefresh())
            getUserInfo();
        else
            backUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshData() {
        getUserInfo();
        GameSdk.INSTANCE.initOrRefreshData(this);

    }

    @Override
    public void backUserInfo() {
        // fragments is filled by the base class from getFragments; the instanceof check skips
        // initData if slot 0 is not an IndexSimpleFragment.
        final IndexSimpleFragment fragment =
                fragments[0] instanceof IndexSimpleFragment ? (IndexSimpleFragment) fragments[0] : null;
        if (fragment != null)
            fragment.initData();
    }

    // Fetch the user info once the game sync flag is set, otherwise initialise it
    private void getUserInfo() {
        // True means the game sync flag is set and leads to a plain fetch; it is false when never
        // stored.
        final Boolean isGameSynced = PreferenceUtils.get("IS_SYNC_GAME", false);
        if (isGameSynced) {
            getPresenter().getUserInfo();
        } else {
            getPresenter().initUserInfo();
        }
    }


    @Override
    public void starProgress() {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(true);
    }

    @Override
    public void endProgress(boolean isError) {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshLotteryData(RefreshLotteryListEvent event) {
        GameSdk.INSTANCE.initOrRefreshData(this);
    }

    /**
     * Nothing in this class reads or changes the flag except the getter and setter below.
     */
    private boolean isDouble;

    public final boolean isDouble() {
        return isDouble;
    }

    public final void setDouble(boolean newValue) {
        isDouble = newValue;
    }

    @Override
    protected void onDestroy() {
        // BaseDialog keeps one list on its companion, so every open dialog in it is dismissed here
        // and the list is then cleared. Otherwise no dialog would be left showing over the
        // destroyed activity.
        for (BaseDialog dialog : BaseDialog.Companion.getDialogList()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        BaseDialog.Companion.getDialogList().clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
