package a.lucky4u.earn.wifimoney.ui.me

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao
import a.lucky4u.earn.wifimoney.bean.UserInfoBean
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.MainTestSupport
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.me.setting.AboutUsActivity
import a.lucky4u.earn.wifimoney.ui.me.setting.SettingActivity
import a.lucky4u.earn.wifimoney.ui.me.withdraw.SubmitWithDrawInfoActivity
import a.lucky4u.earn.wifimoney.ui.me.withdraw.WithDrawStatusActivity
import a.lucky4u.earn.wifimoney.ui.me.withdraw.WithdrawRecordActivity
import a.lucky4u.earn.wifimoney.ui.web.ArticleActivity
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.freeman.coffee.utils.SpUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Me screen: the withdrawal with its status and records, the policy page and "about us". */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = MainTestSupport.startServer()
        @AfterClass @JvmStatic fun stopServer() = MainTestSupport.stopServer()
    }

    @Before fun setUp() = MainTestSupport.setUp()
    @After fun tearDown() = MainTestSupport.tearDown()

    private fun mine(): MineActivity = MainTestSupport.launch(MineActivity::class.java)

    private fun <T : Activity> Activity.next(cls: Class<T>): T {
        val intent: Intent = shadowOf(this).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return MainTestSupport.launch(cls, intent)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theNewUserWithdrawalNeedsANameThenShowsItsStatusAndRecord() {
        mine().finish()
        // 10 × 300 coins of the lucky pan's red packet on the server, as the device last heard; a new user of today.
        repeat(10) { GameModel().getLottery(3192)!!.subscribe() }
        idle()
        UserDataProvider.putUserData(UserInfoBean(3000f))
        UserDataProvider.putSystemTime(System.currentTimeMillis())
        val me = mine()
        me.findViewById<View>(R.id.tv_new_withdraw).performClick()

        val submit = me.next(SubmitWithDrawInfoActivity::class.java)
        assertEquals("0.3", submit.text(R.id.tv_price))
        submit.findViewById<EditText>(R.id.et_ali_account).setText("zhangsan@example.com")
        submit.findViewById<View>(R.id.tv_confirm_withdraw).performClick()
        idle()
        assertEquals("请输入支付宝实名", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(submit).nextStartedActivity)

        submit.findViewById<EditText>(R.id.et_name).setText("张三")
        submit.findViewById<View>(R.id.tv_confirm_withdraw).performClick()
        idle()
        assertTrue(submit.isFinishing)
        assertTrue(SpUtils.get("TODAY_IS_WITHDRAW", false))
        assertTrue(UserDataProvider.getWithdrawConfig().isGetMoney)
        val status = submit.next(WithDrawStatusActivity::class.java)
        assertEquals("提现0.3元申请已提交", status.text(R.id.tv_summit))
        assertEquals("预计7个工作日内到账", status.text(R.id.tv_data_3))

        me.findViewById<View>(R.id.linear_record).performClick()
        val records = me.next(WithdrawRecordActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val list = (records.findViewById<RecyclerView>(R.id.recycler_record).adapter as BaseQuickAdapter<RedeemRecordDao.RedeemRecord, *>).data
        assertEquals(listOf("0.3"), list.map { it.money })
        assertEquals("提现到支付宝", list[0].payment)

        // One withdrawal a day.
        me.findViewById<RecyclerView>(R.id.recycler_withdraw).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("今天已提现，请明天再来", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLinksOpenThePolicyPageAndAboutUs() {
        val me = mine()
        me.findViewById<View>(R.id.linear_withdraw_desc).performClick()
        val policy = me.next(ArticleActivity::class.java)
        assertEquals(me.getString(R.string.withdraw_desc), policy.text(R.id.tv_title))

        me.findViewById<View>(R.id.iv_setting).performClick()
        val settings = me.next(SettingActivity::class.java)
        settings.findViewById<View>(R.id.linear_about_us).performClick()
        val about = settings.next(AboutUsActivity::class.java)
        assertEquals("v" + me.packageManager.getPackageInfo(me.packageName, 0).versionName, about.text(R.id.tv_version))
    }
}
