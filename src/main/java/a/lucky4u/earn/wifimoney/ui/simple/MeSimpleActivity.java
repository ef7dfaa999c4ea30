package a.lucky4u.earn.wifimoney.ui.simple;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;

import android.os.Bundle;

public final class MeSimpleActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_simple;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hosts MeSimpleFragment in fl_mine, which activity_me_simple must define. After
        // recreation the fragment manager has already put the earlier one back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mine, new MeSimpleFragment()).commit();
        }
    }
}
