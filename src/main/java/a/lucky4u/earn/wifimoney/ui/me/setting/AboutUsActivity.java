/*
 * Shows an about screen with a tinted back arrow that closes the activity, a fixed title, the
 * app's version name and a logo. Holding the logo, handled by LongClickUtils with a 5000 ms
 * threshold, writes StatisticsManager's info to the debug log under the "WalkMoney" tag.
 */
package a.lucky4u.earn.wifimoney.ui.me.setting;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.utils.LongClickUtils;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.eltetix.statistics.StatisticsManager;
import com.eltetix.common.utils.AppInfoUtils;

import org.freeman.coffee.view.RoundImageView;

public final class AboutUsActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((AppCompatImageView) findViewById(R.id.iv_back))
                .setColorFilter(ContextCompat.getColor(this, R.color.font_3d3e4c));
        ((AppCompatImageView) findViewById(R.id.iv_back))
                .setOnClickListener(v -> finish());
        final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("\u5173\u4e8e\u6211\u4eec");

        final AppCompatTextView tvVersion = findViewById(R.id.tv_version);
        // The version name is read from AppInfoUtils each time the screen is created and prefixed
        // with "v", so a version name 1.2.0 shows as v1.2.0.
        tvVersion.setText("v" + AppInfoUtils.getVersionName(this));
        final RoundImageView ivLogo = findViewById(R.id.iv_logo);
        // Holding the logo for five seconds logs the statistics info
        LongClickUtils.setLongClick(new Handler(), ivLogo, 5000, new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                StatisticsManager statisticsManager = StatisticsManager.getInstance();
                LogUtil.d("WalkMoney", statisticsManager.getStatisticsInfo());
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }
}
