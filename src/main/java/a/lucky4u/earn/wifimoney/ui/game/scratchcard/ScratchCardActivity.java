/*
 * Hosts the scratch-card game in a single fragment and controls both entering and leaving the
 * screen. Companion.start opens the screen only when the user's probability data and scratch-card
 * list are both loaded. Otherwise it starts a DailyUploadedTask on a work thread and shows a
 * data-error toast. Once running, the activity forwards create, resume, stop and destroy to its
 * FunctionBackProxy, and that proxy decides whether a back press may close it.
 */
package a.lucky4u.earn.wifimoney.ui.game.scratchcard;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.bean.ProbabilityBean;
import a.lucky4u.earn.wifimoney.bean.ScratchItemBean;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask;
import a.lucky4u.earn.wifimoney.ui.functionback.FunctionBackProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import org.freeman.coffee.utils.ThreadUtils;
import org.freeman.coffee.utils.ToastUtils;

public final class ScratchCardActivity extends BaseActivity {

    /**
     * Static holder that mirrors a Kotlin companion object; the static start method delegates to
     * it, so callers can use either form.
     */
    public static final Companion Companion = new Companion(null);

    public static void start(Context context) {
        Companion.start(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            ProbabilityBean currentProbability = UserDataProvider.INSTANCE.getProbability();
            ArrayList<ScratchItemBean> itemList = UserDataProvider.INSTANCE.getScratchCardList();
            // A null probability and an empty list both take the error branch, and in that case no
            // activity is started.
            if (currentProbability != null && !itemList.isEmpty()) {
                context.startActivity(new Intent(context, ScratchCardActivity.class));
            } else {
                DailyUploadedTask t = new DailyUploadedTask();
                ThreadUtils.runOnWorkThread(t);
                ToastUtils.toast(context, context.getString(R.string.data_error));
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scratch_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager has already put the earlier fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.cl_scratch, ScratchCardFragment.Companion.newInstance(true))
                    .commit();
        }

        functionBackProxy.create();
        setSwipeBackEnable(false);
    }

    /**
     * Built during construction with this activity, so it exists before initView calls create() on
     * it.
     */
    private final FunctionBackProxy functionBackProxy = new FunctionBackProxy(this);

    public final FunctionBackProxy getFunctionBackProxy() {
        return functionBackProxy;
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionBackProxy.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        functionBackProxy.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        functionBackProxy.destroy();
    }

    @Override
    public void onBackPressed() {

        // Only a true result lets the default back handling close the activity; false leaves it
        // open.
        if (functionBackProxy.finish("1")) {
            super.onBackPressed();
        }
    }
}
