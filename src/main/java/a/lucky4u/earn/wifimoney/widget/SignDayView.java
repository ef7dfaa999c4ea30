package a.lucky4u.earn.wifimoney.widget;

import a.lucky4u.earn.wifimoney.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The sign-in badge of the home screen: the days signed in a row over the sign-in label. */
public final class SignDayView extends LinearLayout {
    private final TextView tvDayNum;
    private final TextView tvSignName;

    public SignDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvDayNum = new TextView(context);
        tvDayNum.setTextColor(getResources().getColor(R.color.font_ff6700));
        tvDayNum.setTextSize(16);
        tvSignName = new TextView(context);
        tvSignName.setTextColor(getResources().getColor(R.color.font_default));
        tvSignName.setTextSize(11);
        addView(tvDayNum);
        addView(tvSignName);
    }

    public void setDayNum(String dayNum) {
        tvDayNum.setText(dayNum);
    }

    public void setSignName(String signName) {
        tvSignName.setText(signName);
    }
}
