/*
 * Binds activity items into rows whose layout depends on type: every row shows the first media
 * image, name, integral, formatted open time and remaining-count text, while type decides which
 * countdown text is visible, which image the countdown icon uses and whether the countdown targets
 * the period or the open time. Call setType before binding; rows already bound keep their old
 * layout until they are bound again.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.ActItemBean;
import a.lucky4u.earn.wifimoney.utils.TimeTools;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

import org.freeman.coffee.utils.ImageLoadConfig;
import org.freeman.coffee.utils.selectphoto.util.DateUtils;

public final class TreasureAdapter extends BaseQuickAdapter<ActItemBean, BaseViewHolder> {
    /**
     * Defaults to "1", so rows use the running-activity layout until setType stores "2".
     */
    private String type = "1";
    
    public TreasureAdapter(List<ActItemBean> data) {
        super(R.layout.adapter_data, data);
    }
    
    public final String getType() {
        return type;
    }
    
    public final void setType(String type) {
        this.type = type;
    }
    
    // Type "2" lists activities that start later; other types list running ones.
    @Override
    protected void convert(BaseViewHolder helper, ActItemBean item) {
        AppCompatImageView ivItem = (AppCompatImageView) helper.getView(R.id.iv_item);
        if (!item.getMedias().isEmpty()) {
            Glide.with(mContext).load(item.getMedias().get(0).getUrl())
                    .apply(ImageLoadConfig.GLIDE_OPTION).into(ivItem);
        } else {
            ivItem.setImageResource(R.mipmap.img_loading);
        }
        // The open time is formatted as a date and time and inserted into the open_time_ string
        // resource through MessageFormat.
        String openTime = MessageFormat.format(mContext.getString(R.string.open_time_),
                DateUtils.format(item.getOpenTime(), "MM\u6708dd\u65e5\tHH:mm"));
        helper.setText(R.id.tv_goods_name, item.getActivityName())
                .setText(2131232176, String.valueOf(item.getIntegral()))
                .setText(2131232240, openTime);
        AppCompatImageView ivCountDown = (AppCompatImageView) helper.getView(R.id.iv_count_down);
        String remainText = MessageFormat.format(mContext.getString(R.string.remain_num_),
                Integer.valueOf(item.getLotteryRemainNum()));
        SpannableString remainSpan = new SpannableString(remainText);
        // Bolds as many characters as the count has digits, starting at index 2, so it relies on
        // the remain_num_ template placing the number there; with 15 remaining, characters 2 and 3
        // are bold.
        remainSpan.setSpan(new StyleSpan(Typeface.BOLD), 2, String.valueOf(item.getLotteryRemainNum()).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text on tv_dh picks one of two fixed labels by whether getGainedNum() is 0.
        helper.setVisible(2131232104, "2".equals(type))
                .setVisible(R.id.tv_end_time, !"2".equals(type))
                .setVisible(R.id.tv_dh, !"2".equals(type))
                .setText(R.id.tv_q_time, remainSpan)
                .setText(R.id.tv_dh,
                item.getGainedNum() == 0 ? "\u7acb\u5373\u5151\u6362"
                : "\u5151\u6362\u6210\u529f\uff01\u795d\u4f60\u597d\u8fd0\uff01");
        View qTimeView = helper.getView(R.id.tv_q_time);
        // The remaining-count view is only shown for non-"2" rows the user has not yet gained, and
        // is removed from layout with GONE otherwise.
        qTimeView.setVisibility(!"2".equals(type) && item.getGainedNum() == 0 ? View.VISIBLE : View.GONE);
        if ("2".equals(type)) {
            ivCountDown.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_tomorrow));
            // Type "2" counts down to getPeriod(); e.g. a period 3600000 ms ahead passes 3600000
            // to getGapTime, while a gap of zero or less shows a fixed label instead.
            long gap = item.getPeriod() - System.currentTimeMillis();
            helper.setText(2131232104,
                    gap > 0L ? TimeTools.INSTANCE.getGapTime(gap) + "\u540e\u5f00\u59cb"
                    : "\u6d3b\u52a8\u5df2\u5f00\u59cb");
        } else {
            ivCountDown.setImageResource(R.drawable.ic_pointwin_btn);
            // Other types count down to getOpenTime() the same way, with a different fixed label
            // once the gap is zero or less.
            long gap = item.getOpenTime() - System.currentTimeMillis();
            helper.setText(R.id.tv_end_time,
                    gap > 0L ? TimeTools.INSTANCE.getGapTime(gap) + "\u540e\u7ed3\u675f"
                    : "\u6d3b\u52a8\u5df2\u7ed3\u675f");
        }
    }
}
