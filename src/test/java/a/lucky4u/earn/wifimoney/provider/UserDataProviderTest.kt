package a.lucky4u.earn.wifimoney.provider

import a.lucky4u.earn.wifimoney.bean.LotterySignListBean
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import android.app.Application
import com.google.gson.Gson
import org.freeman.coffee.utils.CoffeeUtils
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataProviderTest {

    @Before
    fun setUp() {
        CoffeeUtils.init(RuntimeEnvironment.getApplication())
        RemoteConfigManager.getInstance().save(
            """{"2172":{"i":[{"ans_1":"一","ans_2":"心"},{"ans_1":"画","ans_2":"龙"}]},
               "2177":{"i":[{"quit":"0","interval":"30"},{"quit":"-1","interval":"5"}]},
               "2130":{"i":[{"id":"1","type":"TYPE_A","maxPlayCount":3},{"id":"2","type":"TYPE_B"}]}}"""
        )
    }

    /** The day's counters, as the screens write them, hold through the day and start again at 0 on the next one. */
    @Test
    fun dayCountersHoldForTheDayAndResetOnTheNext() {
        UserDataProvider.putTodayGetReward(3)
        SpUtils.put("IDIOM_TODAY_PLAY_TIME", 12)
        SpUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", 10)
        SpUtils.put("IDIOM_REWARD_ONE", true)
        SPUtils.putInt("GET_RP_TIME_LUCK_PAN", 2)
        SPUtils.putLong("LAST_RP_TIME_LUCK_PAN", 1234L)
        SpUtils.put("TODAY_IS_WITHDRAW", true)
        val idioms = UserDataProvider.getIdiomData()
        idioms[1].todayPlay = true
        SpUtils.put("IDIOM_DATA", Gson().toJson(idioms))
        val cards = UserDataProvider.getScratchCardList()
        cards[0].playCount = 2
        UserDataProvider.putScratchCardList(cards)
        UserDataProvider.putLotterySignInConfig(LotterySignListBean(3, 99L))

        assertEquals(3, UserDataProvider.getTodayGetReward())
        val time = UserDataProvider.getIdiomTimeBean()
        assertEquals(12, time.todayTime)
        assertEquals(10, time.playRightTime)
        // Tier 1 (1 right answer) is claimed, tier 2 (10) is reached, the others not yet.
        assertEquals(listOf("2", "1", "3", "3", "3", "3"),
            listOf(time.oneRewardType, time.twoRewardType, time.threeRewardType, time.fourRewardType, time.fiveRewardType, time.sixRewardType))
        assertEquals(listOf(false, true), UserDataProvider.getIdiomData().map { it.todayPlay })
        assertEquals(listOf(2, 0), UserDataProvider.getScratchCardList().map { it.playCount })
        val luckPan = UserDataProvider.getBackRedPackage().first { it.quit == "0" }
        assertEquals(2, luckPan.todayTime)
        assertEquals(1234L, luckPan.lastGetTime)

        // The last reset was yesterday.
        SPUtils.put("DATA_RESET_TIME", System.currentTimeMillis() - 24 * 60 * 60 * 1000L)

        assertEquals(0, UserDataProvider.getTodayGetReward())
        val next = UserDataProvider.getIdiomTimeBean()
        assertEquals(0, next.todayTime)
        assertEquals(0, next.playRightTime)
        assertEquals("3", next.oneRewardType)
        assertEquals(listOf(false, false), UserDataProvider.getIdiomData().map { it.todayPlay })
        assertEquals(listOf(0, 0), UserDataProvider.getScratchCardList().map { it.playCount })
        assertEquals(0, UserDataProvider.getBackRedPackage().first { it.quit == "0" }.todayTime)
        assertFalse(SpUtils.get("TODAY_IS_WITHDRAW", true))
        // Not a day's counter: the sign-in week goes on.
        assertEquals(3, UserDataProvider.getLotterySignInConfig().signInDayOfWeek)
    }

    /** A config refresh keeps the marks of the idioms played today that are still in the list. */
    @Test
    fun idiomRefreshKeepsTodaysMarks() {
        val idioms = UserDataProvider.getIdiomData()
        idioms[0].todayPlay = true
        SpUtils.put("IDIOM_DATA", Gson().toJson(idioms))
        RemoteConfigManager.getInstance().save("""{"2172":{"i":[{"ans_1":"守","ans_2":"株"},{"ans_1":"一","ans_2":"心"}]}}""")
        assertEquals(listOf("守" to false, "一" to true), UserDataProvider.getIdiomData().map { it.ans_1 to it.todayPlay })
    }
}
