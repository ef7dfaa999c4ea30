package a.lucky4u.earn.wifimoney.ui.game

import a.lucky4u.earn.wifimoney.codec.DHKeyPair
import a.lucky4u.earn.wifimoney.codec.DefaultKey
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.utils.game.GameSdk
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.net.URI
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The games' tests' world: the server stand-in (on the port the app's UrlApi names), an agreed key, the remote
 * config of remote-config.json with a test's changes, the lotteries in the local table, the server's time.
 */
class GamesTestSupport {
    private lateinit var server: StubServer
    private val clock = TestScheduler()

    /** Lets time pass for the Rx timers and the main looper. */
    fun passTime(millis: Long) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        idleFor(millis)
    }

    /** [config] replaces remote config items: id to the JSON of its items, e.g. 2584 to {"switch":0}. */
    fun setUp(vararg config: Pair<Int, String>) {
        start()
        val remote = JSONObject(javaClass.getResource("/remote-config.json")!!.readText())
        config.forEach { remote.put(it.first.toString(), JSONObject("{\"i\":[${it.second}]}")) }
        RemoteConfigManager.getInstance().save(remote.toString())
        GameSdk.initOrRefreshData(RuntimeEnvironment.getApplication())
        idle()
        UserDataProvider.putSystemTime(System.currentTimeMillis())
    }

    /** The server stand-in with an agreed key, synchronous requests and a test clock; no config yet. */
    private fun start() {
        // The framework's clock (DateUtils.isToday) at the app's time of day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        server = StubServer.start(URI(UrlApi.BASE_URL).port)
        System.setProperty("wifimoney.server", server.url())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val pair = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
        val uuid = UUIDUtils.getUUId()
        BaseModel().getSecret(uuid, pair).subscribe { BaseModel().saveSecret(JSONObject(String(it)), uuid, pair) }
        idle()
    }

    fun tearDown() {
        server.close()
        RxJavaPlugins.reset()
    }

    companion object {
        /** No ads: rewards come straight after the dialogs (the screens' noAdCtrl). */
        val NO_ADS = 2584 to "{\"switch\":0}"

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

        fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

        fun click(dialog: Dialog, id: Int) {
            dialog.findViewById<View>(id).performClick()
            idle()
        }
    }
}
