package a.lucky4u.earn.wifimoney.ui.view.recyclerview;

import a.lucky4u.earn.wifimoney.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A divider line under each row of the Wi-Fi list (adapter.WifiListAdapter) but the last, indented by margin on both sides. */
public final class WifiListDecorator extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter<?> adapter;
    private final int divider;
    private final int margin;
    private final Paint paint = new Paint();

    public WifiListDecorator(Context context, RecyclerView.Adapter<?> adapter, int divider, int margin) {
        this.adapter = adapter;
        this.divider = Math.max(1, divider);
        this.margin = margin;
        paint.setColor(ContextCompat.getColor(context, R.color.divider_wifi));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position >= 0 && position < adapter.getItemCount() - 1 ? divider : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= adapter.getItemCount() - 1) continue;
            c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - margin,
                    child.getBottom() + divider, paint);
        }
    }
}
