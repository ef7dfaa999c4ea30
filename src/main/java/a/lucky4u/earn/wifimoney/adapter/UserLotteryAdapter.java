/*
 * Binds lottery-user entries to rows showing a display name built from the user id and a count of
 * exchanged tickets. When there are more than four entries, it reports Integer.MAX_VALUE items and
 * maps each position back into the data by modulo, so the list scrolls without end.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.bean.LotteryUserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class UserLotteryAdapter extends BaseQuickAdapter<LotteryUserBean, BaseViewHolder> {
    public UserLotteryAdapter(List<LotteryUserBean> data) {
        super(R.layout.adapter_user_lottery, data);
    }

    protected void convert(BaseViewHolder helper, LotteryUserBean item) {
        String showUserName = _extrasKt.showUserName(item.getUserId());
        helper.setText(R.id.tv_name, showUserName);
        helper.setText(R.id.tv_reward_count, "兑换奖券 " + item.getLotteryCount() + " 张");
    }

    // With more than four entries the list repeats endlessly, so positions wrap around the data.
    public LotteryUserBean getItem(int position) {
        // With six entries, position 13 reads index 13 % 6 = 1. With four or fewer entries,
        // positions index the data directly.
        return this.getData().size() > 4 ? (LotteryUserBean) this.getData().get(position % this.getData().size()) : (LotteryUserBean) this.getData().get(position);
    }

    public int getItemViewType(int position) {
        if (this.getData().size() > 4) {
            // The view-type modulus counts header rows plus data, unlike getItem, which wraps on
            // the data size alone.
            int itemCount = this.getHeaderLayoutCount() + this.getData().size();
            if (itemCount <= 0) {
                itemCount = 1;
            }

            return super.getItemViewType(position % itemCount);
        } else {
            return super.getItemViewType(position);
        }
    }

    public int getItemCount() {
        // Reporting Integer.MAX_VALUE is what makes RecyclerView treat the list as endless.
        return this.getData().size() > 4 ? Integer.MAX_VALUE : super.getItemCount();
    }
}
