/*
 * Hosts the lucky wheel screen: it places one LuckyPanFragment in the layout's container, passes
 * lifecycle steps to a FunctionBackProxy, and decides what pressing back does. On back, a stored
 * timestamp and the LuckyPanConfigProvider's extra reward list choose between leaving, showing a
 * BackLuckyPanDialog that passes the user's choice to the fragment, or asking the proxy. The
 * static start entry opens the screen only when the turntable probability config is present,
 * because the provider's methods read that config directly.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask;
import a.lucky4u.earn.wifimoney.ui.functionback.FunctionBackProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.eltetix.statistics.protocol.ProtocolActionEntity;

import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.utils.ThreadUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public final class LuckyPanActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    private static final String LUCKY_PAN_BACK_DIALOG_LAST_SHOW_TIME = "LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME";
    private static final String LUCK_DRAW_RRETAIN = "LuckDraw_rretain";

    /**
     * Created with the activity and driven through create, resume, stop and destroy from the
     * matching lifecycle callbacks below; it also decides back presses made inside the five-minute
     * window.
     */
    private final FunctionBackProxy functionBackProxy = new FunctionBackProxy(this);
    public LuckyPanFragment luckyPanFragment;

    public LuckyPanActivity() {
    }

    /**
     * Built with the activity, so it captures the user's turntable probability config at
     * construction; start refuses to open the screen when that config is null.
     */
    private final LuckyPanConfigProvider luckyPanConfigProvider = new LuckyPanConfigProvider();

    public final FunctionBackProxy getFunctionBackProxy() {
        return this.functionBackProxy;
    }

    public final LuckyPanFragment getLuckyPanFragment() {
        return this.luckyPanFragment;
    }

    public final void setLuckyPanFragment(LuckyPanFragment luckyPanFragment) {
        this.luckyPanFragment = luckyPanFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lucky_pan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the fragment in this container, so
        // reusing it avoids adding a second copy on top of the first.
        LuckyPanFragment restored = (LuckyPanFragment) this.getSupportFragmentManager().findFragmentById(R.id.lucky_fragment);
        if (restored != null) {
            this.luckyPanFragment = restored;
        } else {
            this.luckyPanFragment = LuckyPanFragment.Companion.newInstance(true);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            int containerId = R.id.lucky_fragment;
            LuckyPanFragment fragment = this.luckyPanFragment;

            transaction.add(containerId, fragment).commit();
        }
        this.setSwipeBackEnable(false);
        this.functionBackProxy.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.functionBackProxy.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.functionBackProxy.stop();
    }

    @Override
    public void onBackPressed() {
        // Tab passed to the proxy's finish when back is pressed inside the window.
        final String tab = "0";
        // Stays true only when every extra reward has state 2, which includes the case of an empty
        // reward list; any other state clears it.
        boolean hasReward = true;
        // Defaults to 0, so the very first back press always falls into the dialog branch.
        Long lastTime = SpUtils.getLong(LUCKY_PAN_BACK_DIALOG_LAST_SHOW_TIME, Long.valueOf(0));
        long now = System.currentTimeMillis();

        // the retain dialog is offered at most once every five minutes
        if (now - lastTime >= 5 * 60 * 1000) {
            for (ExtraRewardItem extraRewardItem : luckyPanConfigProvider.getExtraRewardItems()) {
                if (extraRewardItem.state != 2) {
                    hasReward = false;
                    break;
                }
            }

            if (hasReward) {      //领完
                super.onBackPressed();
            } else {
                // Stops the fragment's running work before the dialog takes over. The timestamp is
                // written now, so a second back press within five minutes goes to the proxy
                // instead.
                luckyPanFragment.cancelAll();
                SpUtils.putLong(LUCKY_PAN_BACK_DIALOG_LAST_SHOW_TIME, Long.valueOf(now));
                final BackLuckyPanDialog dialog = new BackLuckyPanDialog(this, new Function1<ExtraRewardItem, Unit>() {

                    @Override
                    public Unit invoke(ExtraRewardItem item) {
                        // A null item means the dialog asked for another spin rather than a
                        // specific extra reward; both paths send the same retain event with tab
                        // "1".
                        if (item == null) {
                            luckyPanFragment.startLottery(false);
                            ProtocolActionEntity event = new ProtocolActionEntity(LUCK_DRAW_RRETAIN).setTab("1");
                            _extrasKt.sendUMEvent(event);

                        } else {
                            luckyPanFragment.getExtraReward(item);
                            ProtocolActionEntity event = new ProtocolActionEntity(LUCK_DRAW_RRETAIN).setTab("1");
                            _extrasKt.sendUMEvent(event);

                        }
                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The second callback sends the same retain event without touching the
                        // fragment.
                        ProtocolActionEntity event = new ProtocolActionEntity(LUCK_DRAW_RRETAIN).setTab("1");
                        _extrasKt.sendUMEvent(event);

                        return Unit.INSTANCE;
                    }


                });
                dialog.show();
            }
            return;
        }
        // Inside the five-minute window, back leaves only when the proxy's finish returns true.
        if (functionBackProxy.finish(tab)) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.functionBackProxy.destroy();
        // Posted after the proxy is torn down, so subscribers hear of the screen closing only once
        // its cleanup has run.
        EventBus.getDefault().post(new LuckUpdateEvent());
    }

    public static void start(Context context) {
        Companion.start(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            // A null context is ignored with no message.
            if (context == null) return;

            // Without the probability config the provider's methods would dereference null, so the
            // daily task runs on a background thread and an error toast is shown instead of
            // opening the screen.
            if (UserDataProvider.INSTANCE.getTurntableProbability() == null) {
                ThreadUtils.execute(new DailyUploadedTask());
                ToastUtils.show(WiFiMoneyApplication.Companion.getApplication(), context.getString(R.string.data_error));
            } else {
                Intent intent = new Intent(context, LuckyPanActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
