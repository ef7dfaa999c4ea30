/*
 * Displays the name, signal strength, encryption type and BSSID of one scanned Wi-Fi network,
 * passed as a ScanResult in the intent extra "data". The signal is shown as level + 100 with no
 * clamping, so a level of -45 dBm shows 55.
 */
package a.lucky4u.earn.wifimoney.ui.index;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.utils.WifiUtils;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

public final class WifiDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ((AppCompatImageView) findViewById(R.id.iv_back))
                .setColorFilter(ContextCompat.getColor(this, R.color.font_3d3e4c));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("Wi-Fi详情");

        // Without this extra every detail field keeps its text from the layout; only the back
        // button and the title are set.
        ScanResult wifi = getIntent().getParcelableExtra("data");
        if (wifi != null) {

            ((TextView) findViewById(R.id.tvName)).setText(wifi.SSID);
            // Level is in dBm; adding 100 gives the shown percentage
            ((TextView) findViewById(R.id.tvSignal)).setText(getString(R.string.wifi_detail_signal_percent,
                    String.valueOf(wifi.level + 100)));

            String encryption;
            // Only the WEP and WPA results of getCipherType get their own label; every other
            // result shows "无".
            switch (WifiUtils.INSTANCE.getCipherType(wifi.capabilities)) {
                case WIFI_CIPHER_WEP:
                    encryption = "WEP";
                    break;
                case WIFI_CIPHER_WPA:
                    encryption = "WPA";
                    break;
                default:
                    encryption = "无";
                    break;
            }
            ((TextView) findViewById(R.id.tvEncry)).setText(encryption);

            ((TextView) findViewById(R.id.tvWifiMac)).setText(wifi.BSSID);
        }
    }

}
