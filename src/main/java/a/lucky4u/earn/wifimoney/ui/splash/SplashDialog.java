/*
 * Shows a full-screen agreement prompt over the given activity, with confirm and cancel buttons.
 * Confirm runs the ClickNext callback and cancel runs CallDialogDismiss, each before the dialog
 * dismisses itself; outside touches and the back key cannot close it. The body text comes from
 * R.string.splash_dialog, where the two bracketed agreement titles become colored, non-underlined
 * links. Each link opens ArticleActivity with a title and a page address in the extras.
 */
package a.lucky4u.earn.wifimoney.ui.splash;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss;
import a.lucky4u.earn.wifimoney.callback.ClickNext;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.ui.web.ArticleActivity;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

public final class SplashDialog extends BaseDialog {

    /**
     * Held weakly and read only during construction, to supply the inflater context.
     */
    private final WeakReference<Activity> act;

    public SplashDialog(Activity activity, final ClickNext clickNext, final CallDialogDismiss clickDismiss) {

        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_splash, null));
        Window window = getWindow();
        if (window != null) {
            // Setting both sides to MATCH_PARENT makes the dialog fill the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its buttons
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key; any other key returns false and keeps its
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The callback runs before dismiss, so in SplashActivity the agreement flag is
                // stored and run starts while the dialog is still showing.
                clickNext.clickNext();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                clickDismiss.clickDismiss();
                dismiss();
            }
        });
        // Animates only the content container as the dialog appears.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
        findViewById(R.id.linear_content).startAnimation(loadAnimation);
        // Resolved once and shared by both link spans.
        final int color = ContextCompat.getColor(getContext(), R.color.main_color);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.splash_dialog));
        // Span bounds come from indexOf on the title text, so the string resource must contain
        // that title: a missing title gives -1, and setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "《用户协议》");
                bundle.putString("content", "http://download.example/resources/a.lucky4u.earn.wifimoney/html/UserPolicy.html");
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            // Replaces the default link look with the main color and no underline.
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color);
                textPaint.setUnderlineText(false);
            }
        }, spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "《隐私协议》");
                bundle.putString("content", "http://download.example/resources/a.lucky4u.earn.wifimoney/html/PravicyPolicy.html");
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color);
                textPaint.setUnderlineText(false);
            }
        }, spannableString.toString().indexOf("《隐私协议》"), spannableString.toString().indexOf("《隐私协议》") + "《隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppCompatTextView content = (AppCompatTextView) findViewById(R.id.tv_content);
        content.setText(spannableString);
        // Without LinkMovementMethod, the text view would not pass taps on to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
