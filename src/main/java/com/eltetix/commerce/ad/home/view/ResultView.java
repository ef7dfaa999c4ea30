package com.eltetix.commerce.ad.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdResources;

/**
 * The "done" panel of a home function screen: a title and a message, faded in by showResult.
 */
public class ResultView extends FrameLayout {
    private final TextView titleView;
    private final TextView infoView;

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(AdResources.LayoutRes.ads_view_result, this);
        titleView = findViewById(AdResources.IdRes.result_title);
        infoView = findViewById(AdResources.IdRes.result_info);
    }

    public void setResultText(String title, String info) {
        titleView.setText(title);
        infoView.setText(info);
    }

    public void showResult() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(500).start();
    }
}
