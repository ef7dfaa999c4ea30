/*
 * Shows a full-screen loading dialog from dialog_loading_sign_in that ignores outside taps and the
 * back key. 300 ms after construction, a one-shot timer starts the light animator on iv_light_bg
 * on the main thread. That subscription sits in composite, and dismiss clears composite, so a
 * dialog closed before the timer fires never starts the animation. show() stamps showTime with the
 * wall-clock millisecond time, and maxTime and minTime (defaults 6000 and 1300) are plain settable
 * values exposed next to it.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class LoadingSignInDialog extends BaseDialog {
    private final WeakReference<Activity> act;
    /**
     * Holds the delayed light-animation subscription until dismiss clears it.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private long maxTime = 6000;
    private long minTime = 1300;
    /**
     * Zero until show() is first called; after that it is the currentTimeMillis value of the most
     * recent show.
     */
    private long showTime;

    public LoadingSignInDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.act = new WeakReference(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_loading_sign_in, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils.INSTANCE.setStatusBar(window, Color.WHITE);
        setCanceledOnTouchOutside(false);
        // Swallow the back key while loading.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return true;
            }
        });
        // timer emits once after 300 ms off the main thread, and observeOn moves the animator
        // load, view lookup and start onto the UI thread, which view work requires.
        Disposable lightDelay = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public final void accept(Long l) {
                Animator animator = AnimatorInflater.loadAnimator(LoadingSignInDialog.this.getContext(), R.animator.anim_loading_sign_in_light);
                // iv_light_bg is looked up when the timer fires, after the content view set above
                // exists.
                animator.setTarget(LoadingSignInDialog.this.findViewById(R.id.iv_light_bg));
                animator.start();
            }
        });
        this.composite.add(lightDelay);
    }

    public final long getMaxTime() {
        return this.maxTime;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final long getMinTime() {
        return this.minTime;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public final long getShowTime() {
        return this.showTime;
    }

    public final void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final void setComposite(CompositeDisposable compositeDisposable) {
        // The old composite is not cleared here, so its subscriptions, including the light delay,
        // stay live unless something else disposes them.
        this.composite = compositeDisposable;
    }

    public void show() {
        super.show();
        // Stamped after super.show() returns, so it marks when showing was requested; each call
        // overwrites the previous stamp.
        this.showTime = System.currentTimeMillis();
    }

    public void dismiss() {
        super.dismiss();
        // clear() disposes the pending timer but, unlike dispose(), leaves the composite able to
        // accept new subscriptions.
        this.composite.clear();
    }
}
