package a.lucky4u.earn.wifimoney.widget.lotteryphone;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import org.freeman.coffee.utils.ToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The phone lottery's board: eight prizes round a draw button. A draw picks a prize by its probability, runs a
 * light round the prizes to it, then reports it. With no draws left the button reports that instead; while the
 * clock is not in step with the server's it only shows a toast.
 */
public class LotteryPhoneView extends GridLayout {
    /** The cells round the button, clockwise from the top left. */
    private static final int[][] RING = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final int STEP_MS = 80;
    private static final int ROUNDS = 2;

    private final TextView[] cells = new TextView[RING.length];
    private final AppCompatTextView button;
    private final Random random = new Random();
    private List<LotteryPhoneBean> data = new ArrayList<>();
    private LotteryPhoneResultCallBack callBack;
    private boolean synchronize;
    private boolean canClick = true;
    private int lotteryTime;
    private int light = -1;

    public LotteryPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        setRowCount(3);
        for (int i = 0; i < RING.length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            addView(cells[i], cell(RING[i][0], RING[i][1]));
        }
        button = new AppCompatTextView(context);
        button.setId(R.id.lottery_phone_start);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFFF6700);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });
        addView(button, cell(1, 1));
        setLotteryTime(0);
    }

    private LayoutParams cell(int row, int column) {
        LayoutParams params = new LayoutParams(spec(row, 1f), spec(column, 1f));
        params.width = 0;
        params.height = (int) (72 * getResources().getDisplayMetrics().density);
        return params;
    }

    public void setSynchronize(boolean synchronize) {
        this.synchronize = synchronize;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setLotteryTime(int lotteryTime) {
        this.lotteryTime = lotteryTime;
        button.setText(MessageFormat.format(getContext().getString(R.string.can_lottery_time_), lotteryTime));
    }

    public void setProbabilityData(List<LotteryPhoneBean> data, LotteryPhoneResultCallBack callBack) {
        this.data = new ArrayList<>(data);
        this.callBack = callBack;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(i < this.data.size() ? prizeName(this.data.get(i).getGift()) : "");
        }
        showLight(-1);
    }

    private String prizeName(String gift) {
        String[] names = getResources().getStringArray(R.array.lottery_phone_prizes);
        int index = gift == null ? -1 : "12345678".indexOf(gift);
        return index < 0 || gift.length() != 1 ? "" : names[index];
    }

    private void draw() {
        if (!synchronize) {
            ToastUtils.show(getContext(), getContext().getString(R.string.time_un_sync));
            return;
        }
        if (!canClick || callBack == null || data.isEmpty()) {
            return;
        }
        if (lotteryTime <= 0) {
            callBack.callTimeOver();
            return;
        }
        final int target = pick();
        canClick = false;
        final int steps = ROUNDS * cells.length + target + 1;
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLight((step - 1) % cells.length);
                    if (step == steps) {
                        canClick = true;
                        callBack.callResult(data.get(target));
                    }
                }
            }, (long) STEP_MS * i);
        }
    }

    /** A prize by the weights of its probability; the first prize when none has a weight. */
    private int pick() {
        int count = Math.min(data.size(), cells.length);
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += weight(data.get(i));
        }
        if (sum <= 0) {
            return 0;
        }
        int value = random.nextInt(sum);
        for (int i = 0; i < count; i++) {
            value -= weight(data.get(i));
            if (value < 0) {
                return i;
            }
        }
        return 0;
    }

    private static int weight(LotteryPhoneBean bean) {
        try {
            return Math.max(0, Integer.parseInt(bean.getProbability()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showLight(int index) {
        light = index;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setBackgroundColor(i == light ? 0xFFFFD54F : 0xFFFFF3E0);
        }
    }
}
