package org.freeman.coffee.utils.decoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

public final class GridDividerDecoration {

    private GridDividerDecoration() {
    }

    /** Coloured spacing between the cells of a grid. */
    public static final class Builder {
        private final Context context;
        private int horizontal;
        private int vertical;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpacing(int dimenRes) {
            horizontal = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpacing(int dimenRes) {
            vertical = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorRes(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new ColorSpaceDecoration(horizontal, vertical, color);
        }
    }
}
