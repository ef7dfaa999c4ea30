package a.lucky4u.earn.wifimoney.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A marquee list: between start() and stop() it scrolls dy pixels every period ms (an endless adapter keeps it
 * going).
 */
public class AutoScrollRecyclerView extends RecyclerView {
    private long period = 3000L;
    private int dy;
    private boolean running;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            smoothScrollBy(0, dy);
            postDelayed(this, period);
        }
    };

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(scroll, period);
    }

    public void stop() {
        running = false;
        removeCallbacks(scroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
