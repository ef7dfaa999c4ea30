/*
 * Shows each withdrawal goods option with its price, its point price formatted by DataUtils and
 * suffixed with "金币", and a new-account badge that is visible only when isNewAccountPermission
 * returns true.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.GoodsBean;
import a.lucky4u.earn.wifimoney.utils.DataUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class WithdrawAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public WithdrawAdapter(List<GoodsBean> data) {
        super(R.layout.adapter_withdraw, data);
    }

    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tv_money, item.getPrice())
                .setText(R.id.tv_gold, DataUtils.INSTANCE.goldFormat(item.getPoint_price()) + "金币")
                .setVisible(R.id.tv_new_account, item.isNewAccountPermission());
    }
}
