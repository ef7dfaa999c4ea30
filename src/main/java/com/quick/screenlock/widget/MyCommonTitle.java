package com.quick.screenlock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quick.screenlock.R;

/**
 * Title bar: a back button (icon and word) on the left and the title in the middle.
 */
public class MyCommonTitle extends RelativeLayout {
    private final TextView backView;
    private final TextView titleView;

    public MyCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.locker_common_title, this, true);
        backView = findViewById(R.id.tv_title_back);
        titleView = findViewById(R.id.tv_title_name);
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public void setTitleName(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
        backView.setTextColor(color);
    }

    public void setLeftBackImg(int resId) {
        backView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setOnBackListener(final OnBackListener listener) {
        backView.setOnClickListener(v -> listener.onBack());
    }

    public interface OnBackListener {
        void onBack();
    }
}
