/*
 * Renders Wi-Fi scan results as rows with the SSID as title, a signal icon chosen from the level
 * WifiUtils reports, and a clickable "more" button. The row whose adapter position equals
 * connectPosition gets the highlight colour. Colours are applied only in convert, so after
 * setConnectPosition the affected rows must be rebound before the change shows.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.utils.WifiUtils;

import android.net.wifi.ScanResult;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class WifiListAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> {
    /**
     * Starts at -1 until a caller sets it. convert compares it with each holder's adapter
     * position.
     */
    private int connectPosition = -1;

    public final int getConnectPosition() {
        return this.connectPosition;
    }

    public final void setConnectPosition(int connectPosition) {
        this.connectPosition = connectPosition;
    }

    public WifiListAdapter() {
        super(R.layout.item_wifi);
    }

    protected void convert(BaseViewHolder helper, ScanResult item) {
        TextView titleView = (TextView) helper.getView(R.id.tvTitle);
        ImageView iconView = (ImageView) helper.getView(R.id.ivIcon);
        String ssid = item.SSID;

        // A null or empty SSID sets an empty title, so a recycled row never keeps another
        // network's name.
        if (ssid != null && ssid.length() > 0) {
            helper.setText(R.id.tvTitle, ssid);
        } else {
            helper.setText(R.id.tvTitle, "");
        }

        // Both branches set a colour because row views are recycled and would otherwise keep the
        // previous highlight.
        if (this.connectPosition == helper.getAdapterPosition()) {
            titleView.setTextColor(ContextCompat.getColor(this.mContext, R.color.font_ff6700));
        } else {
            titleView.setTextColor(ContextCompat.getColor(this.mContext, R.color.font_default));
        }

        // Levels 2 to 5 map to the four searching icons. Any other value, such as 0 or 1, gets the
        // state_0 icon.
        switch (WifiUtils.INSTANCE.getNetworkWifiLevel(item)) {
            case 2:
                iconView.setBackgroundResource(R.drawable.ic_home_wifilist_searching_1);
                break;
            case 3:
                iconView.setBackgroundResource(R.drawable.ic_home_wifilist_searching_2);
                break;
            case 4:
                iconView.setBackgroundResource(R.drawable.ic_home_wifilist_searching_3);
                break;
            case 5:
                iconView.setBackgroundResource(R.drawable.ic_home_wifilist_searching_4);
                break;
            default:
                iconView.setBackgroundResource(R.drawable.ic_home_wifilist_state_0);
        }

        // Registers ivMore so its taps reach the adapter's item-child click listener rather than
        // the row click.
        helper.addOnClickListener(R.id.ivMore);
    }
}
