/*
 * Binds winner entries into an endless marquee, each row showing the name and the cash amount
 * followed by the RMB unit string.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.WinInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class ScratchCardMarqueeAdapter extends BaseQuickAdapter<WinInfoBean, BaseViewHolder> {
    
    public ScratchCardMarqueeAdapter(List<WinInfoBean> data) {
        super(R.layout.adapter_marquee, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, WinInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(2131232090, item.getCash() + mContext.getString(R.string.unit_rmb));
    }
    
    // Endless marquee: positions wrap around the data.
    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + mData.size();
        return super.getItemViewType(position % (count <= 0 ? 1 : count));
    }
    
    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows keep the marquee scrolling; getItem folds each position back into
        // the data with a modulo.
        return Integer.MAX_VALUE;
    }
    
    @Override
    public WinInfoBean getItem(int position) {
        // Needs non-empty data: with 5 items, position 12 gives index 2.
        return mData.get(position % mData.size());
    }
}
