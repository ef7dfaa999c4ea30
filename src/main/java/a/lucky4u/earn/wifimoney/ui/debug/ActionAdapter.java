/*
 * Builds one list row per LotteryDetailBean with two text blocks. The first block holds the name
 * and the lifetime and per-day draw limits. The second holds one entry per award, giving its name
 * and its coin content. BaseQuickAdapter inflates the row layout and calls convert for each item
 * to fill both views.
 */
package a.lucky4u.earn.wifimoney.ui.debug;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.AwardsBean;
import a.lucky4u.earn.wifimoney.bean.LotteryDetailBean;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 活动任务配置
 */
public final class ActionAdapter extends BaseQuickAdapter<LotteryDetailBean, BaseViewHolder> {

    /**
     * Every row uses R.layout.adapter_action, and the given list becomes the adapter's data.
     */
    public ActionAdapter(List<LotteryDetailBean> data) {
        super(R.layout.adapter_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryDetailBean item) {
        StringBuilder action = new StringBuilder();
        StringBuilder reward = new StringBuilder();

        action.append("name：")
                .append(item.getName())
                .append("\n次数：")
                .append("终身（")
                .append(item.getMax_lottery_count())
                .append(")").append("\t当天(")
                .append(item.getMax_lottery_count_per_day())
                .append(")");

        // getAwards() must not be null; an empty list yields a single placeholder line instead of
        // award entries.
        if (item.getAwards().isEmpty()) {
            reward.append("没配奖品");
        } else {
            for (AwardsBean awardsBean : item.getAwards()) {
                // The separator goes before every award except the first, so two awards produce
                // two entries with no trailing newline.
                if (reward.length() > 0) {
                    reward.append("\n");
                }
                reward.append("name：").append(awardsBean.getName());

                // Null or empty content shows a fixed note about range rewards instead of an
                // amount.
                reward.append(TextUtils.isEmpty(awardsBean.getContent()) ?
                        "\n金币：后台设置了区间金币奖励" : "\n金币：" + awardsBean.getContent());
            }
        }

        helper.setText(R.id.tv_action, action.toString()).setText(R.id.tv_reward, reward.toString());
    }
}
