/*
 * Shows a rule page, loaded from a URL, inside a WebView that is built in code and added to the
 * dialog layout's linear_content container. The top section plays an entry animation when the
 * dialog is built. The dialog closes only through tv_confirm, because the back key is consumed and
 * outside touches do not cancel. Dismissing the dialog detaches and destroys the WebView.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;

import java.lang.ref.WeakReference;

import org.freeman.coffee.utils.DisplayUtils;

public final class RuleDialog extends BaseDialog {

    private final WeakReference<Activity> act;

    /**
     * After dismiss, this returns a WebView that has already been destroyed.
     */
    public final android.webkit.WebView getWebView() {
        return webView;
    }

    private final android.webkit.WebView webView;


    public RuleDialog(Activity activity, String url) {
        super(activity, R.style.dialog);

        Context context = getContext();

        Context applicationContext = context.getApplicationContext();

        // The WebView is built from the application context rather than from the activity passed
        // in.
        this.webView = new android.webkit.WebView(applicationContext);
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_rule, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);

        AppCompatTextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        // 180dp is converted to pixels using the activity's display density.
        int height = DisplayUtils.dp2px(act.get(), 180.0F);
        // The width wraps the content, and the height is fixed.
        webView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, height));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Loading starts before the WebView is attached to the layout.
        webView.loadUrl(url);

        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.linear_content);
        linearLayoutCompat.addView(webView);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);

        ConstraintLayout cl_top = findViewById(R.id.cl_top);
        cl_top.startAnimation(animation);

    }

    /**
     * Each dismiss tears down the WebView, and the dialog never creates a new one. A dismissed
     * RuleDialog therefore cannot be shown again with working content.
     */
    @Override
    public void dismiss() {
        // The WebView is removed from its parent before destroy(), because a WebView should not be
        // destroyed while it is still attached to a view hierarchy.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        // From this point the WebView must not be used, so super.dismiss() is the only remaining
        // step.
        webView.destroy();
        super.dismiss();
    }
}
