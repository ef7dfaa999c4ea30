package a.lucky4u.earn.wifimoney.config

import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import android.app.Application
import com.eltetix.remote.RemoteClient
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.freeman.coffee.utils.CoffeeUtils
import org.freeman.coffee.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigManagerTest {
    private val server = StubServer.start(0)
    private val serverSetting: String? = System.getProperty("wifimoney.server")

    @Before
    fun setUp() {
        // RemoteClient reads the setting at each request; it is put back afterwards for the classes that read it once.
        System.setProperty("wifimoney.server", server.url())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        CoffeeUtils.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.close()
        RxJavaPlugins.reset()
        if (serverSetting == null) System.clearProperty("wifimoney.server") else System.setProperty("wifimoney.server", serverSetting)
    }

    /** The games' settings come from the remote config service (the server stand-in's remote-config.json). */
    @Test
    fun refreshBringsTheGamesSettings() {
        RemoteClient.getInstance().init(RuntimeEnvironment.getApplication(), "http://cgi.stats.example/cs/cgi", "client")
        assertNull(UserDataProvider.getProbability())

        RemoteConfigManager.getInstance().refresh()

        // Cumulative bounds of the scratch-card tiers: 30, 20, 10, 5 and 2 of 100.
        val probability = UserDataProvider.getProbability()!!
        assertEquals(listOf(30, 50, 60, 65, 67), listOf(probability.winProbability1(), probability.winProbability2(),
            probability.winProbability3(), probability.winProbability4(), probability.winProbability5()))
        assertEquals(100, probability.total)
        assertEquals("100", UserDataProvider.getTurntableProbability()!!.limit)
        assertEquals(4, UserDataProvider.getScratchCardList().size)
        assertEquals(6, UserDataProvider.getLotteryPhoneProbability().size)
        assertFalse(UserDataProvider.getIdiomData().isEmpty())
        assertEquals(50, UserDataProvider.getIdiomTimeBean().totalPlayTime)
        assertEquals(3149, UserDataProvider.getIdiomActionId())
        assertEquals(3, UserDataProvider.getEnterFunctionData().size)
        assertEquals("7", PreferenceUtils.get("DAY_LIMIT", "15"))
    }
}
