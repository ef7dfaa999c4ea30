/*
 * Shows a static rules screen: getContentViewId names the layout, and initView makes the back icon
 * close the activity and fills the title and body text views, the body from a string resource.
 */
package a.lucky4u.earn.wifimoney.ui.treasure;

import kotlin.jvm.internal.Intrinsics;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.base.BaseActivity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class TreasureRuleActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_treasure_rule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppCompatImageView iv_back = (AppCompatImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        AppCompatTextView tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        // checkExpressionValueIsNotNull throws with the view's name if findViewById found no view
        // with this id, before setText is called.
        Intrinsics.checkExpressionValueIsNotNull(tv_title, "tv_title");
        tv_title.setText("活动规则");
        AppCompatTextView tv_content = (AppCompatTextView) findViewById(R.id.tv_content);
        Intrinsics.checkExpressionValueIsNotNull(tv_content, "tv_content");
        // The body text is loaded with getString, so it follows the device locale, unlike the
        // title, which is fixed in code.
        tv_content.setText(getString(R.string.treasure_activity_rule));
    }
}
