package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.GainLotteryBean
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.mvp.TestView
import a.lucky4u.earn.wifimoney.mvp.presenter.MainPresenter
import android.app.Application
import org.freeman.coffee.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TreasureDetailPresenterTest {
    @get:Rule
    val app = AppServer()

    /**
     * With the key expired, the exchange first agrees a new key with the key pair made at start, saves it and
     * encrypts with it: the server reads the request (this user has no points yet) instead of refusing the old key.
     */
    @Test
    fun anExpiredKeyIsRenewedSavedAndUsedForTheExchange() {
        BaseModel().getRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null) {}
        app.idle()
        val oldKey = SPUtils.getString("SERVER_SECRET_KEY")
        MainPresenter().createNewSecret()
        SPUtils.put("GET_SECRET_TIME", 0L)
        val activity = todaysActivities(app).first()

        var done = false
        var gained: GainLotteryBean? = GainLotteryBean()
        TreasureDetailPresenter().apply { attachView(TestView()) }
            .getFirstLottery(activity.activityId, "code") { done = true; gained = it }
        app.idle()
        assertNotEquals(oldKey, SPUtils.getString("SERVER_SECRET_KEY"))
        assertTrue(done && gained == null)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.point_un_enough), ShadowToast.getTextOfLatestToast())
    }
}
