package a.lucky4u.earn.wifimoney.provider

import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.bean.UserInfoBean
import a.lucky4u.earn.wifimoney.dao.DbController
import android.app.Application
import org.freeman.coffee.utils.CoffeeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The lottery lookups of LotteryProvider over the local table (dao.DbController). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LotteryProviderTest {

    @Test
    fun lookupsByIdAndGroup() {
        val app = RuntimeEnvironment.getApplication()
        CoffeeUtils.init(app)
        val db = DbController.getInstance(app)
        db.saveLotteries(listOf(
            LotteryItem(3197, 0, 0), LotteryItem(3151, 9, 2), LotteryItem(3150, 9, 1),
            LotteryItem(3203, 13, 3), LotteryItem(3212, 13, 12), LotteryItem(3201, 13, 1), LotteryItem(3216, 13, 16)
        ))
        assertEquals(3197, LotteryProvider.INSTANCE.getStepLottery(app)!!.id)
        assertEquals(3150, LotteryProvider.INSTANCE.getTodayMissionLottery(app)!!.id)
        assertEquals(listOf(1, 3, 16), LotteryProvider.INSTANCE.getQiPaoLottery(app).map { it.sequence })
        UserDataProvider.putUserData(UserInfoBean(100001f))
        assertEquals(listOf(12, 16), LotteryProvider.INSTANCE.getQiPaoLottery(app).map { it.sequence })

        // A new list replaces the old one.
        db.saveLotteries(listOf(LotteryItem(3150, 9, 1)))
        assertNull(LotteryProvider.INSTANCE.getStepLottery(app))
    }
}
