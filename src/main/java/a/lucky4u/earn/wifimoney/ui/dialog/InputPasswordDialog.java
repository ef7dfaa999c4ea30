/*
 * Fixed-size dialog that asks for the password of a Wi-Fi network named in its title. Confirm with
 * an empty field shows a toast and keeps the dialog open. Otherwise it dismisses and hands the
 * typed text to the Kotlin listener. The eye icon toggles the field between masked and plain text
 * and swaps its own image to match. Each handler looks up edtPassword again rather than keeping a
 * reference.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.R;

import android.app.Activity;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.freeman.coffee.utils.DensityUtils;
import org.freeman.coffee.utils.ToastUtils;

public final class InputPasswordDialog extends BaseDialog {

    /**
     * confirmListener receives the password only from the confirm button, and never with an empty
     * string.
     */
    public InputPasswordDialog(final Activity activity, String wifiName, final Function1<? super String, Unit> confirmListener) {
        super(activity, R.style.dialogTransparent);
        this.setContentView(View.inflate(activity, R.layout.dialog_wifi_password, null));
        final TextView tvName = (TextView)this.findViewById(R.id.tvName);
        // The network name fills a placeholder in the wifi_dialog_password_title string resource.
        tvName.setText(activity.getString(R.string.wifi_dialog_password_title, wifiName));
        this.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                EditText edtPwd = (EditText)InputPasswordDialog.this.findViewById(R.id.edtPassword);
                Editable password = edtPwd.getText();
                // Only zero length is rejected, so input made only of spaces is accepted and
                // passed on unchanged.
                if (password.length() == 0) {
                    ToastUtils.show(activity, "请输入密码");
                } else {
                    // The text is read after dismissal; dismissing leaves the EditText content in
                    // place.
                    InputPasswordDialog.this.dismiss();
                    Function1<? super String, Unit> listener = confirmListener;
                    EditText passwordView = (EditText)InputPasswordDialog.this.findViewById(R.id.edtPassword);
                    String input = passwordView.getText().toString();
                    listener.invoke(input);
                }
            }
        });
        this.findViewById(R.id.ivEye).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EditText edtPwd = (EditText)InputPasswordDialog.this.findViewById(R.id.edtPassword);
                // Any transformation other than the password singleton, null included, counts as
                // visible, so a tap in that state masks the text.
                if (Intrinsics.areEqual(edtPwd.getTransformationMethod(), PasswordTransformationMethod.getInstance())) {
                    edtPwd = (EditText)InputPasswordDialog.this.findViewById(R.id.edtPassword);
                    // HideReturnsTransformationMethod shows the characters as typed, and the icon
                    // switches to the show image.
                    edtPwd.setTransformationMethod((TransformationMethod)HideReturnsTransformationMethod.getInstance());
                    ((ImageView)InputPasswordDialog.this.findViewById(R.id.ivEye)).setImageResource(R.drawable.ic_wifi_code_show);
                } else {
                    edtPwd = (EditText)InputPasswordDialog.this.findViewById(R.id.edtPassword);
                    // Masking again pairs with the hide image, so the icon always reflects the
                    // current state.
                    edtPwd.setTransformationMethod((TransformationMethod)PasswordTransformationMethod.getInstance());
                    ((ImageView)InputPasswordDialog.this.findViewById(R.id.ivEye)).setImageResource(R.drawable.ic_wifi_code_hide);
                }

            }
        });
        Window window = this.getWindow();
        if (window != null) {
            // The size is 328 by 182 dp, converted to pixels for this activity's screen density.
            window.setLayout(DensityUtils.dp2px(activity, 328.0F), DensityUtils.dp2px(activity, 182.0F));
        }

    }
}
