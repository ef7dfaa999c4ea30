package org.freeman.coffee.utils.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public final class SpaceItemDecoration {

    private SpaceItemDecoration() {
    }

    /** The same space to the right of and below each item, filled with a colour. */
    public static final class Builder {
        private final Context context;
        private int space;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSpace(int dimenRes) {
            space = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new ColorSpaceDecoration(space, space, color);
        }
    }
}
