package a.lucky4u.earn.wifimoney.ui

import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import stubs.server.StubServer
import java.net.BindException
import java.net.URI
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The main screens' tests: the server stand-in (started before the Application, which reads its address once),
 * requests run at once with their replies on the main looper, and one clock for Rx timers and the looper.
 */
object MainTestSupport {
    private var server: StubServer? = null
    val clock = TestScheduler()

    fun startServer() {
        for (getter in listOf("O00000oO", "O00000oo", "O00000o0", "O00000Oo")) {
            if (System.getProperty("cipher.$getter") == null) System.setProperty("cipher.$getter", UUID.randomUUID().toString())
        }
        if (System.getProperty("wifimoney.server") == null) {
            server = StubServer.start(0)
            System.setProperty("wifimoney.server", server!!.url())
        }
        // The app reads the address once (UrlApi); a stand-in an earlier test left running on it serves as well.
        val port = URI(UrlApi.BASE_URL).port
        if (server == null || URI(server!!.url()).port != port) {
            server?.close()
            server = try { StubServer.start(port) } catch (e: BindException) { null }
        }
    }

    fun stopServer() {
        server?.close()
        server = null
    }

    /** Ads on or off (the remote ad switch), the other settings from the remote config service. */
    fun setUp(ads: Boolean = false) {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RemoteConfigManager.getInstance().refresh()
        RemoteConfigManager.getInstance().save("""{"2584": {"i": [{"switch": ${if (ads) 1 else 0}}]}}""")
        shadowOf(WifiUtils.mWifiManager).setScanResults(emptyList())
    }

    private val screens = ArrayList<ActivityController<*>>()

    /** A screen set up; tearDown destroys it, so none of its subscribers outlives the test. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens.add(controller)
        idle()
        return controller.get()
    }

    /** Closes a screen as the system does, through pause, stop and destroy. */
    fun destroy(activity: Activity) = screens.first { it.get() === activity }.pause().stop().destroy()

    fun tearDown() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        screens.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        screens.clear()
        idle()
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun passTime(millis: Long) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The Wi-Fi around: the permissions granted, location on and a scan that finds networks. */
    fun wifiAround(vararg networks: ScanResult) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(location).setLocationEnabled(true)
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(WifiUtils.mWifiManager).setScanResults(networks.toList())
    }

    fun network(ssid: String, bssid: String, level: Int, capabilities: String = "[ESS]"): ScanResult =
        ShadowScanResult.newInstance(ssid, bssid, capabilities, level, 2412)
}
