/*
 * Shows the confirmation screen for a withdrawal request. It puts the amount from the "money"
 * intent extra into the submit message and loads the background image with Glide. It stamps the
 * current time into two date views and shows the arrival period from the stored DAY_LIMIT
 * preference.
 */
package a.lucky4u.earn.wifimoney.ui.me.withdraw;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.freeman.coffee.utils.PreferenceUtils;

public final class WithDrawStatusActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_with_draw_status;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((AppCompatImageView) findViewById(R.id.iv_back))
                .setOnClickListener(view -> finish());


        final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.withdrawing));

        // The starting intent must carry the "money" extra; without it null is passed to the
        // string format unchanged.
        final String money = getIntent().getStringExtra("money");

        final AppCompatTextView tvSummit = findViewById(R.id.tv_summit);
        tvSummit.setText(getString(R.string._withdraw_apply_summit, money));
        Glide.with(this)
                .load(R.drawable.img_bg)
                .into((AppCompatImageView) findViewById(R.id.iv_bg));

        // Both date views get the same moment, the time this screen was created, formatted in the
        // device's default locale as month-day, a tab, then the 24-hour hour and minute.
        String date = new SimpleDateFormat("MM-dd\tHH\uff1amm")
                .format(new Date(System.currentTimeMillis()));
        final AppCompatTextView tvData1 = findViewById(R.id.tv_data_1);
        tvData1.setText(date);
        final AppCompatTextView tvData2 = findViewById(R.id.tv_data_2);
        tvData2.setText(date);


        // DAY_LIMIT falls back to "15" when the preference was never stored, and it is shown as
        // the stored string without being parsed.
        final String dayLimit = PreferenceUtils.get("DAY_LIMIT", "15");
        final AppCompatTextView tvData3 = findViewById(R.id.tv_data_3);
        tvData3.setText(getString(R.string.withdraw_arrive_time_about_7, dayLimit));
    }

}
