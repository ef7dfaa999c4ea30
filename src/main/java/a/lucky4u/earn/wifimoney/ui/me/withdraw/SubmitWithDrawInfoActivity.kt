/*
 * Collects an Alipay real name and account for the goods item passed in the "data" extra and sends
 * it to the presenter as a withdrawal request. The click handler checks both fields before calling
 * exchangeMoney. When the presenter reports success through submitSuc, the screen records the
 * withdrawal locally and updates flags. It then opens the status screen and closes itself. The
 * price shown in tv_price is the single source for the amount logged, stored and forwarded, so
 * initView must have filled it first.
 */
package a.lucky4u.earn.wifimoney.ui.me.withdraw

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.bean.GoodsBean
import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.event.RefreshWithdrawEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.me.SubmitWithDrawInfoPresenter
import a.lucky4u.earn.wifimoney.mvp.view.SubmitWithDrawInfoView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.sql.MySQLiteHelper
import a.lucky4u.earn.wifimoney.utils.RegularlyUtils
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import com.eltetix.statistics.protocol.ProtocolActionEntity
import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.selectphoto.util.DateUtils
import org.greenrobot.eventbus.EventBus

class SubmitWithDrawInfoActivity : BaseMVPActivity<SubmitWithDrawInfoPresenter>(), SubmitWithDrawInfoView {

    override fun createPresenter(): SubmitWithDrawInfoPresenter {
        return SubmitWithDrawInfoPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_submit_with_draw_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = "输入提现账号"
        // The extra must be present and a GoodsBean. Otherwise the cast throws and the screen
        // fails to start.
        val item :GoodsBean = intent.getSerializableExtra("data") as GoodsBean
        val tvPrice = findViewById<AppCompatTextView>(R.id.tv_price)
        tvPrice.text = item.price
        findViewById<AppCompatTextView>(R.id.tv_confirm_withdraw).setOnClickListener {
            val etName = findViewById<AppCompatEditText>(R.id.et_name)
            val name: String = etName.text.toString()
            val alipayAccountEt = findViewById<AppCompatEditText>(R.id.et_ali_account)
            val alipayAccount: String = alipayAccountEt.text.toString()
            val regularly = RegularlyUtils()
            // Each check carries its own prompt, and the account is checked after the name.
            // exchangeMoney runs only when isPass() returns true.
            val isPass = regularly.isNull(name, "请输入支付宝实名")
                    .isNull(alipayAccount, "请输入支付宝账号")
                    .isPass()
            if (isPass) {
                // The request uses the item id from the intent, not the displayed price.
                getPresenter().exchangeMoney(name, alipayAccount, item.id)

                // This statistics event is sent as soon as the request is issued, before any
                // result is known.
                val umEvent = ProtocolActionEntity("mypage_click")
                        .setTab("4")
                sendUMEvent(umEvent)
            }
        }
    }

    override fun submitSuc() {
        val event = UMSdkHelper.Event("withdrawal")
        event.addValue("key1",findViewById<AppCompatTextView>(R.id.tv_price).text.toString()).sendEvent()
        // Timestamps are kept to the minute, so two withdrawals in the same minute get identical
        // dates.
        val date = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        RedeemRecordDao().addData(
                RedeemRecordDao.RedeemRecord(
                        1,
                        getString(R.string.withdraw_for_alipay),
                        date,
                        findViewById<AppCompatTextView>(R.id.tv_price).text.toString()), MySQLiteHelper(this).writableDatabase
        )
        // This runs only when the launcher passed isGetNewWithdraw=true; without the extra it
        // defaults to false. The stored withdraw config is then marked as paid and listeners are
        // told to refresh.
        if(intent.getBooleanExtra("isGetNewWithdraw",false)) {
            val withdrawConfig = UserDataProvider.getWithdrawConfig()
            withdrawConfig.isGetMoney = true
            UserDataProvider.putWithdrawConfig(withdrawConfig)
            EventBus.getDefault().post(RefreshWithdrawEvent())
        }
        // The daily flag is set on every successful submit, whatever the extra says.
        SpUtils.put("TODAY_IS_WITHDRAW",true)
        val dataBundle = Bundle()
        dataBundle.putString("money", findViewById<AppCompatTextView>(R.id.tv_price).text.toString())
        openActivity(WithDrawStatusActivity::class.java, dataBundle)
        EventBus.getDefault().post(RefreshUserData())
        // Finishing after opening the status screen keeps Back from returning to the filled-in
        // form.
        finish()
    }



}
