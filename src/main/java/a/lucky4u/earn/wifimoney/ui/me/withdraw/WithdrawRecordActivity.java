/*
 * Lists the user's withdrawal records through an MVP pair. initView builds an adapter over an
 * empty list, attaches it to the RecyclerView and only then asks WithdrawRecordPresenter for the
 * records. The presenter hands them back through backRecordList. One read of the DAY_LIMIT
 * preference, defaulting to "15", feeds both the adapter and the tip text.
 */
package a.lucky4u.earn.wifimoney.ui.me.withdraw;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.adapter.WithdrawRecordAdapter;
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity;
import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao;
import a.lucky4u.earn.wifimoney.mvp.presenter.me.WithdrawRecordPresenter;
import a.lucky4u.earn.wifimoney.mvp.view.WithdrawRecordView;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.freeman.coffee.utils.PreferenceUtils;

public final class WithdrawRecordActivity extends BaseMVPActivity<WithdrawRecordPresenter> implements WithdrawRecordView {
    private WithdrawRecordAdapter withdrawRecordAdapter;

    @Override
    public WithdrawRecordPresenter createPresenter() {
        return new WithdrawRecordPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public int setMainView() {
        // The id of the multipleStatusView from activity_withdraw_record is handed to the MVP base
        // class.
        return R.id.multipleStatusView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("\u63d0\u73b0\u8bb0\u5f55");

        ((AppCompatImageView) findViewById(R.id.iv_back))
                .setOnClickListener(view -> finish());
        final String dayLimit = PreferenceUtils.get("DAY_LIMIT", "15");
        // The adapter must exist before getRedeem is called, because backRecordList writes
        // straight into it.
        withdrawRecordAdapter = new WithdrawRecordAdapter(new ArrayList<>(), dayLimit);
        RecyclerView recyclerRecord = findViewById(R.id.recycler_record);
        recyclerRecord.setAdapter(withdrawRecordAdapter);
        getPresenter().getRedeem();


        final AppCompatTextView tvLimitDay = findViewById(R.id.tv_limit_day);
        tvLimitDay.setText(getString(R.string.withdraw_tips, dayLimit));

    }

    @Override
    public void backRecordList(List<? extends RedeemRecordDao.RedeemRecord> data) {
        // The adapter's list is emptied before the new records are added, so a second delivery
        // shows only the latest records instead of appending to the earlier ones.
        withdrawRecordAdapter.getData().clear();
        withdrawRecordAdapter.addData(data);
    }

}
