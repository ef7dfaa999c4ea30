package a.lucky4u.earn.wifimoney.ui.me;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;

import android.os.Bundle;

public final class MineActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hosts MeFragment in the fl_mine container, which activity_mine must define. After
        // recreation the fragment manager has already put the earlier one back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mine, new MeFragment()).commit();
        }
    }
}
