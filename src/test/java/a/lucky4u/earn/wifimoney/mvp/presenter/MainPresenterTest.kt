package a.lucky4u.earn.wifimoney.mvp.presenter

import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.TestView
import a.lucky4u.earn.wifimoney.mvp.view.MainView
import android.app.Application
import org.freeman.coffee.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPresenterTest {
    @get:Rule
    val app = AppServer()

    /**
     * With the key expired, the user call first agrees a new key with the key pair made at start, saves it and
     * encrypts with it: the server answers instead of refusing the old key.
     */
    @Test
    fun anExpiredKeyIsRenewedSavedAndUsed() {
        BaseModel().getRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null) {}
        app.idle()
        val oldKey = SPUtils.getString("SERVER_SECRET_KEY")
        var told = 0
        val presenter = MainPresenter().apply {
            attachView(object : MainView, BaseView by TestView() {
                override fun backUserInfo() {
                    told++
                }
            })
        }
        presenter.createNewSecret()
        SPUtils.put("GET_SECRET_TIME", 0L)

        presenter.getUserInfo()
        app.idle()
        assertNotEquals(oldKey, SPUtils.getString("SERVER_SECRET_KEY"))
        assertEquals(1, told)
    }
}
