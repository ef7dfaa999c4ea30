package a.lucky4u.earn.wifimoney.mvp

import a.earn.network.http.Network
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.UrlApi
import android.content.Context
import android.os.Looper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.freeman.coffee.utils.CoffeeUtils
import org.freeman.coffee.view.vary.VaryViewHelper
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.net.ServerSocket
import java.net.URI
import java.util.UUID

/**
 * The server stand-in for one test, on the port that UrlApi took from wifimoney.server (a free one unless
 * set). UrlApi and SignatureUtil read their settings once, so every test of a run keeps the first port and
 * secrets. Network calls run when subscribed, their results arrive on the main looper (idle()), and timers
 * stand still.
 */
class AppServer : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        if (System.getProperty("cipher.O00000oO") == null) {
            System.setProperty("cipher.O00000oO", UUID.randomUUID().toString())
            System.setProperty("cipher.O00000oo", UUID.randomUUID().toString())
        }
        if (System.getProperty("wifimoney.server") == null) {
            System.setProperty("wifimoney.server", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        }
        server = StubServer.start(URI(UrlApi.BASE_URL).port)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        CoffeeUtils.init(RuntimeEnvironment.getApplication())
        Network.init(UrlApi.BASE_URL)
        UserDataProvider.loginStatus(false, null)
    }

    override fun after() {
        server.close()
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** A screen for presenters that draws nothing. */
class TestView(private val context: Context = RuntimeEnvironment.getApplication()) : BaseView {
    private val composite = CompositeDisposable()
    override fun getActivityContext() = context
    override fun getCompositeDisposable() = composite
    override fun getViewHelper(): VaryViewHelper? = null
    override fun starProgress() {}
    override fun endProgress(error: Boolean) {}
}
