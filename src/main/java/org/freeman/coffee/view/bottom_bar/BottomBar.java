package org.freeman.coffee.view.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTabs of equal width, one of them selected. A click on a tab, or
 * setCurrentItem, asks the listener first: onTabSelected returning false keeps the current tab.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, int lastPosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectedListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** The tab shown as selected at the start, without asking the listener. */
    public void setDefaultPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    public void setCurrentItem(int position) {
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        if (listener != null) {
            if (!listener.onTabSelected(position, currentPosition)) {
                return;
            }
            listener.onTabUnselected(currentPosition);
        }
        tabs.get(currentPosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
    }

    /** The tab at index, or null when there is none. */
    public BottomBarTab getItem(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }
}
