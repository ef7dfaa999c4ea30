/*
 * Lists redeem records with payment title, pay date and amount. Each row also shows an
 * arrival-time line built from the arrival_time string resource and dayLimit, which is fixed at
 * construction and the same for every row.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class WithdrawRecordAdapter extends BaseQuickAdapter<RedeemRecordDao.RedeemRecord, BaseViewHolder> {
    private final String dayLimit;

    public final String getDayLimit() {
        return this.dayLimit;
    }

    @SuppressWarnings("unchecked")
    public WithdrawRecordAdapter(List<? extends RedeemRecordDao.RedeemRecord> data, String dayLimit) {
        // The unchecked cast lets callers pass a list of any RedeemRecord subtype, which the
        // adapter then reads as plain RedeemRecord items.
        super(R.layout.adapter_withdraw_record, (List<RedeemRecordDao.RedeemRecord>) data);
        this.dayLimit = dayLimit;
    }

    protected void convert(BaseViewHolder helper, RedeemRecordDao.RedeemRecord item) {
        // dayLimit is passed as the format argument of arrival_time, so the resource string must
        // contain a matching placeholder.
        helper.setText(R.id.tv_record_title, item.getPayment())
                .setText(R.id.tv_record_time, item.getPayDate())
                .setText(R.id.tv_record_money, item.getMoney())
                .setText(R.id.tv_day_limit, this.mContext.getString(R.string.arrival_time, new Object[] {this.dayLimit}));
    }
}
