/*
 * Binds winner entries into a marquee list that appears endless, each row showing the winner's
 * name in a highlight colour followed by the cash amount.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.WinInfoBean;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class LotteryPhoneMarqueeAdapter extends BaseQuickAdapter<WinInfoBean, BaseViewHolder> {
    
    public LotteryPhoneMarqueeAdapter(List<WinInfoBean> data) {
        super(R.layout.adapter_lottery_phone_marquee, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, WinInfoBean item) {
        String name = item.getName();
        // The row reads name, a tab, a fixed label, then the cash; the span below colours only the
        // first name.length() characters, that is, the name.
        SpannableString text = new SpannableString(name + "\t\u62bd\u4e2d" + item.getCash());
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_ffdd54)), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(2131232090, text);
    }
    
    // Endless marquee: positions wrap around the data.
    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + mData.size();
        // The count <= 0 guard avoids a modulo by zero; with one header and 3 items, position 9
        // asks the base class for position 1.
        return super.getItemViewType(position % (count <= 0 ? 1 : count));
    }
    
    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE rows so scrolling never reaches an end; getItem maps each
        // position back into the data.
        return Integer.MAX_VALUE;
    }
    
    @Override
    public WinInfoBean getItem(int position) {
        // Needs at least one item: with 3 items, position 7 maps to index 1.
        return mData.get(position % mData.size());
    }
}
