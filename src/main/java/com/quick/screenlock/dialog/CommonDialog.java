package com.quick.screenlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quick.screenlock.R;

/**
 * A message with up to two buttons; a button shows once it is given a text.
 */
public class CommonDialog extends Dialog {
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locker_dialog_common);
        messageView = findViewById(R.id.tv_dialog_message);
        leftButton = findViewById(R.id.tv_dialog_left);
        rightButton = findViewById(R.id.tv_dialog_right);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTextSize(int px) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(leftButton, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(rightButton, text, listener);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
