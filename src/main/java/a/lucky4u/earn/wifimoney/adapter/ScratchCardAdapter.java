package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.ScratchItemBean;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

/** The scratch cards still to play today; a tap on a card goes to the CallItemClick. */
public final class ScratchCardAdapter extends BaseQuickAdapter<ScratchItemBean, BaseViewHolder> {

    public interface CallItemClick {
        void clickItem(int position, ScratchItemBean scratchItemBean);
    }

    public ScratchCardAdapter(List<ScratchItemBean> data, final CallItemClick callItemClick) {
        super(R.layout.adapter_scratch_card, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                callItemClick.clickItem(position, getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ScratchItemBean item) {
        helper.setText(R.id.tv_cash, MessageFormat.format(mContext.getString(R.string.rmb_unit_), item.getData().getCash()));
        helper.setText(R.id.tv_play_count, item.getMaxPlayCount() > 0
                ? MessageFormat.format(mContext.getString(R.string.scratch_card_plays_), item.getMaxPlayCount() - item.getPlayCount())
                : "");
    }
}
