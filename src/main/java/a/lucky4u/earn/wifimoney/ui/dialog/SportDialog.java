/*
 * Builds a full-screen dialog that shows a stored sport title as HTML and that the user closes
 * through its close icon or its get button.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class SportDialog extends BaseDialog {

    /**
     * Fixed label returned by getTAG.
     */
    private final String TAG = "SportDialog";
    private final WeakReference<Activity> act;

    public SportDialog(Activity activity, Function0<Unit> clickGet) {
        super(activity, R.style.dialog);
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_sport, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Outside touches cannot close the dialog, and neither can the back key, which
        // SportKeyListener consumes.
        setCanceledOnTouchOutside(false);
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);

        setOnKeyListener(SportKeyListener.INSTANCE);
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still showing.
                clickGet.invoke();
                dismiss();
            }
        });

        // Parsed by Html.fromHtml, so markup in the stored title becomes styled text rather than
        // literal tags.
        String sportTitle = UserDataProvider.INSTANCE.getSportTitle();
        ((TextView) findViewById(R.id.tv_title)).setText(Html.fromHtml(sportTitle));
    }

    public final String getTAG() {
        return this.TAG;
    }
}
