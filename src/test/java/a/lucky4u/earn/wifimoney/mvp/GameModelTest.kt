package a.lucky4u.earn.wifimoney.mvp

import a.lucky4u.earn.wifimoney.constant.ID
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckPanLotteryCallBack
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameModelTest {
    @get:Rule
    val app = AppServer()

    /** No draw without an agreed key; with one, the draw gives an award of that lottery. */
    @Test
    fun drawsAnAwardOfTheLotteryOnceAKeyIsAgreed() {
        assertNull(GameModel().getLottery(ID.Lottery.LUCK_PAN_DOUBLE))
        BaseModel().getRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null) {}
        app.idle()

        var coins = 0
        var ended = false
        GameModel().getLottery(ID.Lottery.LUCK_PAN_DOUBLE)!!.subscribe(object : LuckPanLotteryCallBack() {
            override fun end() {
                ended = true
            }

            override fun success(count: Int) {
                coins = count
            }
        })
        app.idle()
        assertEquals(50, coins)
        assertTrue(ended)
    }
}
