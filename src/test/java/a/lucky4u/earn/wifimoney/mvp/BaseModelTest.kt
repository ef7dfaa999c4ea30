package a.lucky4u.earn.wifimoney.mvp

import a.lucky4u.earn.wifimoney.bean.GameRequestBody
import a.lucky4u.earn.wifimoney.bean.LotteryDetailBean
import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import android.app.Application
import com.google.gson.reflect.TypeToken
import org.freeman.coffee.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseModelTest {
    @get:Rule
    val app = AppServer()

    /** A first request agrees a key at /api/v3/secret; a signed request encrypted with it is answered in kind. */
    @Test
    fun agreesAKeyThenMakesASignedEncryptedRequest() {
        var body: GameRequestBody? = null
        BaseModel().getRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null) { body = it }
        app.idle()
        assertNotNull(body)
        assertEquals(UUIDUtils.getUUId(), SPUtils.getString("UID"))

        var code = 0
        var lotteries: List<LotteryDetailBean>? = null
        val type = object : TypeToken<ArrayList<LotteryDetailBean>>() {}.type
        GameModel().getAllLottery()!!.subscribe(object : V3NetCallBack<ArrayList<LotteryDetailBean>>(TestView(), type) {
            override fun onResult(t: ArrayList<LotteryDetailBean>?) {
                code = this.code
                lotteries = t
            }
        })
        app.idle()
        assertEquals(NetConstant.RESULT_OK, code)
        assertEquals(listOf("转盘直接领取", "转盘翻倍领取"), lotteries!!.filter { it.group == 43 }.take(2).map { it.name })
    }
}
