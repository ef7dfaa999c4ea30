package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.mvp.TestView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Today's activities, as the treasure screens list them (logging in first). */
fun todaysActivities(app: AppServer): List<ActItemBean> {
    var pool: List<ActItemBean> = emptyList()
    TreasurePresenter().apply { attachView(TestView()) }
        .getActivityPool(1, TreasurePresenter.TYPE_TODAY, true, { _, _, list -> pool = list }, { _, _ -> })
    app.idle()
    return pool
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TreasurePresenterTest {
    @get:Rule
    val app = AppServer()

    /** The login needs the device id (TreasureModel.login makes it first); then it gives the device a user. */
    @Test
    fun theTreasureLoginGivesTheDeviceAUser() {
        var failure: Throwable? = null
        BaseModel().treasureLogin({}, { failure = it })
        app.idle()
        assertNull(UserDataProvider.loginBean)
        assertEquals("uuid missing", failure?.message)

        UUIDUtils.getUUId()
        var loggedIn = false
        BaseModel().treasureLogin({ loggedIn = true }, { failure = it })
        app.idle()
        assertTrue(loggedIn)
        assertTrue(UserDataProvider.loginBean!!.userId.isNotEmpty())
    }

    @Test
    fun theActivityPoolListsTodaysActivitiesAndTomorrowsToCome() {
        val today = todaysActivities(app)
        assertEquals(listOf("智能手机", "蓝牙耳机", "智能手环", "话费充值卡 10元"), today.map { it.activityName })
        assertTrue(today.all { it.openTime > System.currentTimeMillis() && it.gainedNum == 0 })

        var tomorrow: List<ActItemBean> = emptyList()
        TreasurePresenter().apply { attachView(TestView()) }
            .getActivityPool(1, TreasurePresenter.TYPE_TOMORROW, true, { _, _, list -> tomorrow = list }, { _, _ -> })
        app.idle()
        assertTrue(tomorrow.all { it.period > System.currentTimeMillis() })
    }
}
