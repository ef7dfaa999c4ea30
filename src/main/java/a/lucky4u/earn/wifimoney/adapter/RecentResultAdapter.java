/*
 * Binds activity items into rows with an image, the activity name, a text block of its integral
 * and the day it ran, and a status line that depends on whether its open time has passed.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.ActItemBean;
import a.lucky4u.earn.wifimoney.utils.TimeTools;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.freeman.coffee.utils.ImageLoadConfig;
import org.freeman.coffee.utils.selectphoto.util.DateUtils;

public final class RecentResultAdapter extends BaseQuickAdapter<ActItemBean, BaseViewHolder> {
    
    public RecentResultAdapter(List<ActItemBean> data) {
        super(R.layout.adapter_recent_result, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ActItemBean item) {
        AppCompatImageView ivItem = (AppCompatImageView) helper.getView(R.id.iv_item);
        // Uses the first media entry's URL when there is one, otherwise a local loading image.
        if (!item.getMedias().isEmpty()) {
            Glide.with(mContext).load(item.getMedias().get(0).getUrl())
                    .apply(ImageLoadConfig.GLIDE_OPTION).into(ivItem);
        } else {
            ivItem.setImageResource(R.mipmap.img_loading);
        }
        DateUtils.format(item.getStartTime(), "MM\u6708dd\u65e5 HH:mm");
        // Start and end lines both format getPeriod() as a month and day and append fixed times
        // 00:00 and 23:59:59, so the block covers that whole day.
        helper.setText(R.id.tv_goods_name, item.getActivityName())
                .setText(2131232117,
                "\u6240\u9700\u79ef\u5206\uff1a" + item.getIntegral()
                + "\n\u5f00\u59cb\u65f6\u95f4\uff1a"
                + DateUtils.format(item.getPeriod(), "MM\u6708dd\u65e5 ") + "00:00\n\u7ed3\u675f\u65f6\u95f4\uff1a"
                + DateUtils.format(item.getPeriod(), "MM\u6708dd\u65e5 ") + "23:59:59");
        AppCompatTextView tvStatus = (AppCompatTextView) helper.getView(R.id.iv_status);
        // Before the open time the status is orange and shows the remaining milliseconds through
        // getGapTime, e.g. an open time 90000 ms ahead passes 90000; afterwards it is grey and
        // picks one of two fixed labels by whether getGainedNum() is 0.
        if (item.getOpenTime() > System.currentTimeMillis()) {
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_ff6700));
            tvStatus.setText(TimeTools.INSTANCE.getGapTime(item.getOpenTime() - System.currentTimeMillis())
                    + "\u540e\u5f00\u5956");
        } else {
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_aaaaaa));
            tvStatus.setText(item.getGainedNum() == 0 ? "\u672a\u53c2\u4e0e" : "\u672a\u4e2d\u5956");
        }
    }
}
