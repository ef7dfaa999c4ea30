package a.lucky4u.earn.wifimoney.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.lucky4u.earn.wifimoney.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The connect screen of the Wi-Fi home: step 1 (joining the network) and step 2 (the result) each fill a
 * progress bar, then tell their listener. "Connect to another Wi-Fi" goes back to the list.
 */
public final class WifiConnectingView extends FrameLayout {
    static final long STEP1_DURATION = 3000L;
    static final long STEP2_DURATION = 1000L;

    private final TextView mTvName;
    private final TextView mTvStep1;
    private final TextView mTvStep2;
    private final ProgressBar mPbStep1;
    private final ProgressBar mPbStep2;
    private Function0<Unit> step1OkListener;
    private Function0<Unit> step2OkListener;
    private ValueAnimator mAnimator;

    public WifiConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_wifi_connecting, this);
        mTvName = view.findViewById(R.id.tvConnectName);
        mTvStep1 = view.findViewById(R.id.tvStep1);
        mTvStep2 = view.findViewById(R.id.tvStep2);
        mPbStep1 = view.findViewById(R.id.pbStep1);
        mPbStep2 = view.findViewById(R.id.pbStep2);
    }

    public void setConnectOtherWifiClickListener(final Function0<Unit> listener) {
        findViewById(R.id.tvConnectOther).setOnClickListener(v -> {
            stop();
            listener.invoke();
        });
    }

    public void setStep1OkListener(Function0<Unit> listener) {
        step1OkListener = listener;
    }

    public void setStep2OkListener(Function0<Unit> listener) {
        step2OkListener = listener;
    }

    public void setScanResult(ScanResult scanResult) {
        mTvName.setText(scanResult.SSID);
    }

    /** Starts over: step 1 runs, step 2 waits. */
    public void startStep1Ani() {
        mTvStep1.setText(R.string.wifi_connect_step1);
        mTvStep2.setText(R.string.wifi_connect_step2);
        mPbStep2.setProgress(0);
        run(mPbStep1, STEP1_DURATION, true);
    }

    public void startStep2Ani() {
        mPbStep1.setProgress(mPbStep1.getMax());
        run(mPbStep2, STEP2_DURATION, false);
    }

    /** The result shown on step 2. */
    public void setStep2Status(boolean success) {
        mTvStep2.setText(success ? R.string.wifi_home_status_text_connect : R.string.wifi_home_status_text_connect_fail);
    }

    private void run(final ProgressBar bar, long duration, final boolean step1) {
        stop();
        mAnimator = ValueAnimator.ofInt(0, bar.getMax());
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> bar.setProgress((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Function0<Unit> ok = step1 ? step1OkListener : step2OkListener;
                if (!cancelled && ok != null) ok.invoke();
            }
        });
        mAnimator.start();
    }

    private void stop() {
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
