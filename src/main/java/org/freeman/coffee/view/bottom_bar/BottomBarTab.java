package org.freeman.coffee.view.bottom_bar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab of a BottomBar: an icon over a title, both showing whether the tab is selected. */
public class BottomBarTab extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF6700;
    private static final int COLOR_UNSELECTED = Color.GRAY;

    private final ImageView iconView;
    private final TextView titleView;
    private int selectedIcon;
    private int unselectedIcon;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView);
        titleView = new TextView(context);
        titleView.setTextSize(11);
        addView(titleView);
        setTitle(title);
        setIcons(selectedIcon, unselectedIcon);
    }

    public void setIcons(int selectedIcon, int unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        setSelected(isSelected());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setImageResource(selected ? selectedIcon : unselectedIcon);
        titleView.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
    }
}
