/*
 * Activity that hosts one LotteryPhoneFragment and passes back presses to it. The static start
 * entry point goes through Companion.start, which shows a data-error toast instead of opening the
 * screen when UserDataProvider's lottery phone probability is empty. When the activity is
 * recreated, initView adopts the fragment the FragmentManager restored rather than adding a second
 * one.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.game.LotteryPhoneFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.freeman.coffee.utils.ToastUtils;

public final class LotteryPhoneActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    /**
     * One fragment per activity instance; the same object is added in initView (or taken back from
     * the restored state) and handles back presses.
     */
    private LotteryPhoneFragment lotteryPhoneFragment = LotteryPhoneFragment.Companion.newInstance(true);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lottery_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After a restore the framework has already put the old fragment back into the container,
        // so the freshly built field instance is dropped in favour of it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.lotteryPhoneFragmentRoot);
        if (savedInstanceState != null && restored instanceof LotteryPhoneFragment) {
            lotteryPhoneFragment = (LotteryPhoneFragment) restored;
            return;
        }
        // commitAllowingStateLoss lets the add run even after state has been saved, but then the
        // transaction may not survive a later restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lotteryPhoneFragmentRoot,lotteryPhoneFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is left entirely to the
        // fragment.
        lotteryPhoneFragment.isFinishActivity();
    }

    public static void start(Context context) {
        Companion.start(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            if (UserDataProvider.INSTANCE.getLotteryPhoneProbability().isEmpty()) {
                ToastUtils.show(context, context.getString(R.string.data_error));
                return;
            }
            context.startActivity(new Intent(context, LotteryPhoneActivity.class));
        }
    }
}
