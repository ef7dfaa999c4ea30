package a.lucky4u.earn.wifimoney.ui.me.setting;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

/** The settings of the Me tab: the way to "about us". */
public final class SettingActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.linear_about_us).setOnClickListener(v -> openActivity(AboutUsActivity.class));
    }
}
