package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.GainLotteryBean
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.mvp.TestView
import android.app.Application
import org.junit.Assert.assertEquals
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

    /** The first ticket: the exchange is encrypted with the agreed key and refused while the user has no points. */
    @Test
    fun theFirstTicketsExchangeIsRefusedWithoutPoints() {
        BaseModel().getRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null) {}
        app.idle()
        val activity = todaysActivities(app).first()

        var done = false
        var gained: GainLotteryBean? = GainLotteryBean()
        TreasureDetailPresenter().apply { attachView(TestView()) }
            .getFirstLottery(activity.activityId, "code") { done = true; gained = it }
        app.idle()
        assertTrue(done && gained == null)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.point_un_enough), ShadowToast.getTextOfLatestToast())
    }
}
