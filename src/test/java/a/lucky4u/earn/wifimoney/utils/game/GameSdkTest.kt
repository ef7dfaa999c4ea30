package a.lucky4u.earn.wifimoney.utils.game

import a.earn.network.http.Network
import a.lucky4u.earn.wifimoney.codec.DHKeyPair
import a.lucky4u.earn.wifimoney.codec.DefaultKey
import a.lucky4u.earn.wifimoney.event.LotteryListResultEvent
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import android.app.Application
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.freeman.coffee.utils.CoffeeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameSdkTest {
    private val server = StubServer.start(0)
    private val events = ArrayList<String>()

    @Subscribe
    fun onResult(event: LotteryListResultEvent) {
        events.add(event.type)
    }

    @Before
    fun setUp() {
        // The secrets of an earlier test are kept: the app reads them once.
        if (System.getProperty("cipher.O00000oO") == null) {
            System.setProperty("cipher.O00000oO", UUID.randomUUID().toString())
            System.setProperty("cipher.O00000oo", UUID.randomUUID().toString())
        }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        CoffeeUtils.init(RuntimeEnvironment.getApplication())
        Network.init(server.url())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.close()
        RxJavaPlugins.reset()
    }

    /** The server's lottery list fills the local table once a key is agreed; before that the screens are told it failed. */
    @Test
    fun serverLotteriesFillTheTable() {
        val app = RuntimeEnvironment.getApplication()
        GameSdk.initOrRefreshData(app)
        assertEquals(listOf(LotteryListResultEvent.TYPE_FAIL), events)

        val model = BaseModel()
        val keyPair = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
        model.getSecret("user", keyPair).subscribe { model.saveSecret(JSONObject(String(it)), "user", keyPair) }
        shadowOf(Looper.getMainLooper()).idle()
        GameSdk.initOrRefreshData(app)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(LotteryListResultEvent.TYPE_FAIL, LotteryListResultEvent.TYPE_SUC), events)
        assertEquals((1..7).toList(), LotteryProvider.INSTANCE.getSignInLottery(app).map { it.sequence })
        assertEquals("20", LotteryProvider.INSTANCE.getStepLottery(app)!!.awards[0].content)
    }
}
