package a.lucky4u.earn.wifimoney.ui.dialog

import a.earn.network.http.Network
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.codec.DHKeyPair
import a.lucky4u.earn.wifimoney.codec.DefaultKey
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.utils.game.GameSdk
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import com.eltetix.commerce.Analytics
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.freeman.coffee.utils.CoffeeUtils
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.net.BindException
import java.net.URI
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Set-up shared by the dialogs' tests: the server stand-in with an agreed key and the lottery table, synchronous
 * requests, Rx timers on a test clock (rx) and a host screen.
 */
object DialogTestSupport {
    lateinit var rx: TestScheduler
    private var server: StubServer? = null

    class HostActivity : BaseActivity() {
        override fun getContentViewId() = android.R.layout.simple_list_item_1
        override fun initView(savedInstanceState: Bundle?) {}
    }

    fun setUp(remoteConfig: String = "{}") {
        // The secrets and the port of an earlier test are kept: some classes read these settings once.
        if (System.getProperty("cipher.O00000oO") == null) {
            System.setProperty("cipher.O00000oO", UUID.randomUUID().toString())
            System.setProperty("cipher.O00000oo", UUID.randomUUID().toString())
        }
        val port = System.getProperty("wifimoney.server")?.let { URI(it).port } ?: 0
        // A stand-in that an earlier test left running on that port serves as well.
        server = try { StubServer.start(port) } catch (e: BindException) { null }
        server?.let { System.setProperty("wifimoney.server", it.url()) }
        rx = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        val app = RuntimeEnvironment.getApplication()
        CoffeeUtils.init(app)
        Network.init(UrlApi.BASE_URL)
        Analytics.init(app, "1110000000")
        RemoteConfigManager.getInstance().save(remoteConfig)
        val model = BaseModel()
        val keyPair = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
        // A user of its own, so the server's draw limits start afresh.
        val user = UUID.randomUUID().toString()
        model.getSecret(user, keyPair).subscribe { model.saveSecret(JSONObject(String(it)), user, keyPair) }
        idle()
        GameSdk.initOrRefreshData(app)
        idle()
    }

    fun tearDown() {
        // BaseDialog's list of dialogs outlives the test: none may stay on screen.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        server?.close()
        RxJavaPlugins.reset()
    }

    fun host(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the Rx timers and the animations due within the next ms milliseconds. */
    fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = Math.min(left, 100L)
            rx.advanceTimeBy(step, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
    }

    fun latest(): Dialog = ShadowDialog.getLatestDialog()

    fun pressBack(dialog: Dialog) {
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }
}
