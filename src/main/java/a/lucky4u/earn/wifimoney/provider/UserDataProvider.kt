package a.lucky4u.earn.wifimoney.provider

import a.lucky4u.earn.wifimoney.bean.BackRedPackageBean
import a.lucky4u.earn.wifimoney.bean.EnterFunctionTipBean
import a.lucky4u.earn.wifimoney.bean.FullVideoAdBean
import a.lucky4u.earn.wifimoney.bean.FunctionBackBean
import a.lucky4u.earn.wifimoney.bean.IdiomItemBean
import a.lucky4u.earn.wifimoney.bean.IdiomTimeBean
import a.lucky4u.earn.wifimoney.bean.LoginBean
import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean
import a.lucky4u.earn.wifimoney.bean.ProbabilityBean
import a.lucky4u.earn.wifimoney.bean.QiPaoMark
import a.lucky4u.earn.wifimoney.bean.ScratchItemBean
import a.lucky4u.earn.wifimoney.bean.TurntableProbabilityBean
import a.lucky4u.earn.wifimoney.bean.UserInfoBean
import a.lucky4u.earn.wifimoney.bean.WinInfoBean
import a.lucky4u.earn.wifimoney.bean.WithdrawConfigBean
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.constant.ID
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

/**
 * The user's data on this device: points, the day's counters (reset on a new day), the games' settings
 * from the remote config (config.RemoteConfigManager) and the flags of the new-user offers.
 */
object UserDataProvider {
    private val gson = Gson()
    private val configs get() = RemoteConfigManager.getInstance()

    /** The times of ui.game.idiom.IdiomRewardBean's tiers: right answers that unlock each reward. */
    private val IDIOM_TIERS = arrayOf("ONE" to 1, "TWO" to 10, "THREE" to 20, "FOUR" to 30, "FIVE" to 40, "SIX" to 50)
    private const val IDIOM_DEFAULT_PLAY_TIME = 50

    /** The quit types of ui.functionback.FunctionBackProxy and the suffix of their counters. */
    private val BACK_TYPES = mapOf("0" to "LUCK_PAN", "1" to "SCRATCH_CARD", "2" to "IDIOM_GAME", "-1" to "QUIT_APP")

    var loginBean: LoginBean? = null

    fun loginStatus(isLogin: Boolean, bean: LoginBean?) {
        loginBean = if (isLogin) bean else null
    }

    // ---- the day's counters ----

    /** Starts a new day's counters when the last reset was on another day. */
    fun reSetData() {
        val now = System.currentTimeMillis()
        if (CheckTimeUtils.isTheSameDay(SPUtils.getLong("DATA_RESET_TIME", 0L), now)) return
        SPUtils.put("TODAY_GET_REWARD", 0)
        SPUtils.put("TODAY_IS_WITHDRAW", false)
        SPUtils.put("IDIOM_TODAY_PLAY_TIME", 0)
        SPUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", 0)
        IDIOM_TIERS.forEach { SPUtils.put("IDIOM_REWARD_" + it.first, false) }
        BACK_TYPES.values.forEach { SPUtils.put("GET_RP_TIME_$it", 0) }
        SPUtils.put("IDIOM_DATA", gson.toJson(readIdiomData().onEach { it.todayPlay = false }))
        SPUtils.put("QIPAO_MARK", gson.toJson(readQiPaoMarks().onEach { it.value.todayCount = 0 }))
        SPUtils.put("SCRATCH_PLAY_COUNT", null)
        SPUtils.put("HOME_PAGE_VIDEO_AD_INFO", null)
        SPUtils.put("DATA_RESET_TIME", now)
    }

    /** Reward claims of the home button today. */
    fun getTodayGetReward(): Int {
        reSetData()
        return SPUtils.getInt("TODAY_GET_REWARD", 0)
    }

    fun putTodayGetReward(count: Int) {
        reSetData()
        SPUtils.put("TODAY_GET_REWARD", count)
    }

    /** Full-screen video shows of today. */
    val fullVideoAd: FullVideoAdBean
        get() {
            reSetData()
            return gson.fromJson(SPUtils.get<String?>("HOME_PAGE_VIDEO_AD_INFO", null), FullVideoAdBean::class.java) ?: FullVideoAdBean()
        }

    // ---- user, time, flags ----

    fun getUserData(): UserInfoBean = gson.fromJson(SPUtils.get<String?>("USER_DATA", null), UserInfoBean::class.java) ?: UserInfoBean()

    fun putUserData(bean: UserInfoBean) {
        SPUtils.put("USER_DATA", gson.toJson(bean))
    }

    /** The server's time now, from the last time it told it (putSystemTime); 0 before that. */
    val systemTime: Long
        get() {
            val serverTime = SPUtils.getLong("SYSTEM_TIME", 0L)
            val elapsed = SystemClock.elapsedRealtime() - SPUtils.getLong("SYSTEM_TIME_ELAPSED", 0L)
            return if (serverTime == 0L || elapsed < 0) serverTime else serverTime + elapsed
        }

    /** Keeps the server's time and tells the screens whether the device clock agrees with it (TimeChangeEvent). */
    fun putSystemTime(serverTime: Long) {
        SPUtils.put("SYSTEM_TIME", serverTime)
        SPUtils.put("SYSTEM_TIME_ELAPSED", SystemClock.elapsedRealtime())
        EventBus.getDefault().post(TimeChangeEvent(CheckTimeUtils.checkLocalTime()))
    }

    /** Whether ads are shown; the remote ad switch, on when unset. */
    fun isHasAd(): Boolean = configs.getItems(ID.Config.AD_SWITCH).optJSONObject(0)?.optInt("switch", 1) != 0

    fun getWithdrawConfig(): WithdrawConfigBean =
        gson.fromJson(SPUtils.get<String?>("WITHDRAW_CONFIG", null), WithdrawConfigBean::class.java) ?: WithdrawConfigBean()

    fun putWithdrawConfig(config: WithdrawConfigBean) {
        SPUtils.put("WITHDRAW_CONFIG", gson.toJson(config))
    }

    fun getLotterySignInConfig(): LotterySignListBean =
        gson.fromJson(SPUtils.get<String?>("LOTTERY_SIGN_IN_CONFIG", null), LotterySignListBean::class.java) ?: LotterySignListBean()

    fun putLotterySignInConfig(bean: LotterySignListBean) {
        SPUtils.put("LOTTERY_SIGN_IN_CONFIG", gson.toJson(bean))
    }

    // ---- games ----

    fun getProbability(): ProbabilityBean? = configs.getFirst(ID.Config.PROBABILITY, ProbabilityBean::class.java)

    /** The scratch cards with today's plays of each. */
    fun getScratchCardList(): ArrayList<ScratchItemBean> {
        reSetData()
        val plays = readScratchPlays()
        return configs.getList(ID.Config.SCRATCH_CARD, ScratchItemBean::class.java).onEach { it.playCount = plays[it.id] ?: 0 }
    }

    /** Keeps the plays of the cards. */
    fun putScratchCardList(list: List<ScratchItemBean>) {
        val plays = readScratchPlays()
        list.forEach { plays[it.id] = it.playCount }
        SPUtils.put("SCRATCH_PLAY_COUNT", gson.toJson(plays))
    }

    fun getWinInfo(): List<WinInfoBean> = configs.getList(ID.Config.WIN_INFO, WinInfoBean::class.java)

    fun getTurntableProbability(): TurntableProbabilityBean? =
        configs.getFirst(ID.Config.PROBABILITY_TURNTABLE, TurntableProbabilityBean::class.java)

    fun getLotteryPhoneProbability(): List<LotteryPhoneBean> = configs.getList(ID.Config.LOTTERY_PHONE, LotteryPhoneBean::class.java)

    val lotteryPhoneWinInfo: List<WinInfoBean>
        get() = configs.getList(ID.Config.LOTTERY_PHONE_WIN_INFO, WinInfoBean::class.java)

    /** The idiom puzzles, each marked when played today. */
    fun getIdiomData(): MutableList<IdiomItemBean> {
        reSetData()
        return readIdiomData()
    }

    /** Today's idiom plays, right answers and the state of the six rewards. */
    fun getIdiomTimeBean(): IdiomTimeBean {
        reSetData()
        val total = configs.getItems(ID.Config.IDIOM_AID).optJSONObject(0)?.optInt("times", IDIOM_DEFAULT_PLAY_TIME) ?: IDIOM_DEFAULT_PLAY_TIME
        val right = SPUtils.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME", 0)
        val types = IDIOM_TIERS.map {
            when {
                SPUtils.getBoolean("IDIOM_REWARD_" + it.first, false) -> "2"
                right >= it.second -> "1"
                else -> "3"
            }
        }
        return IdiomTimeBean(total, SPUtils.getInt("IDIOM_TODAY_PLAY_TIME", 0), right, types[0], types[1], types[2], types[3], types[4], types[5])
    }

    /** The lottery drawn for a right idiom answer. */
    fun getIdiomActionId(): Int =
        configs.getItems(ID.Config.IDIOM_AID).optJSONObject(0)?.optInt("aid", LotteryProvider.INSTANCE.idiomRewardId) ?: LotteryProvider.INSTANCE.idiomRewardId

    fun getEnterFunctionData(): ArrayList<EnterFunctionTipBean> = configs.getList(ID.Config.ENTER_FUNCTION_TIP, EnterFunctionTipBean::class.java)

    fun getFunctionBackData(): List<FunctionBackBean> = configs.getList(ID.Config.FUNCTION_BACK, FunctionBackBean::class.java)

    /** The back-press red packages, with when each was last given and how often today. */
    fun getBackRedPackage(): List<BackRedPackageBean> {
        reSetData()
        return configs.getList(ID.Config.BACK_RED_PACKAGE, BackRedPackageBean::class.java).onEach {
            val type = BACK_TYPES[it.quit] ?: return@onEach
            it.lastGetTime = SPUtils.getLong("LAST_RP_TIME_$type", 0L)
            it.todayTime = SPUtils.getInt("GET_RP_TIME_$type", 0)
        }
    }

    /** The bubble lotteries by id, with their counters: bubbles shown, taps today, the daily cap. */
    fun getQiPaoMark(context: Context): TreeMap<String, QiPaoMark> {
        reSetData()
        val saved = readQiPaoMarks()
        val marks = TreeMap<String, QiPaoMark>()
        for (item in LotteryProvider.INSTANCE.getQiPaoLottery(context)) {
            val mark = saved[item.id.toString()] ?: QiPaoMark(item.id)
            mark.maxCount = item.max_lottery_count_per_day
            mark.content = item.awards.firstOrNull()?.content
            marks[item.id.toString()] = mark
        }
        return marks
    }

    fun putQiPaoMark(marks: TreeMap<String, QiPaoMark>) {
        SPUtils.put("QIPAO_MARK", gson.toJson(marks))
    }

    /** The title of the sports dialog, in HTML. */
    fun getSportTitle(): String = configs.getItems(ID.Config.SPORT_TITLE).optJSONObject(0)?.optString("title") ?: ""

    private fun readIdiomData(): ArrayList<IdiomItemBean> =
        gson.fromJson(SPUtils.get("IDIOM_DATA", "[]"), object : TypeToken<ArrayList<IdiomItemBean>>() {}.type)

    private fun readQiPaoMarks(): TreeMap<String, QiPaoMark> =
        gson.fromJson(SPUtils.get("QIPAO_MARK", "{}"), object : TypeToken<TreeMap<String, QiPaoMark>>() {}.type)

    private fun readScratchPlays(): HashMap<String, Int> =
        gson.fromJson(SPUtils.get("SCRATCH_PLAY_COUNT", "{}"), object : TypeToken<HashMap<String, Int>>() {}.type)
}
