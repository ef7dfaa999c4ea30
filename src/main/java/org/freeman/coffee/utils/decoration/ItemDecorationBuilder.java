package org.freeman.coffee.utils.decoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

public final class ItemDecorationBuilder {

    private ItemDecorationBuilder() {
    }

    /** Divider lines of the given width (between columns) and height (between rows). */
    public static final class Builder {
        private final Context context;
        private int width;
        private int height;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWidthRes(int dimenRes) {
            width = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setHeightRes(int dimenRes) {
            height = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorRes(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new ColorSpaceDecoration(width, height, color);
        }
    }
}
