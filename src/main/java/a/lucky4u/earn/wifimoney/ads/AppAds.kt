package a.lucky4u.earn.wifimoney.ads

import a.lucky4u.earn.wifimoney.constant.ID
import com.eltetix.commerce.ad.AdLoadConfig
import com.eltetix.commerce.ad.clean.CleanAdLoader as CleanConfirmAdLoader
import com.eltetix.commerce.ad.autoclean.AutoCleanAdLoader
import com.eltetix.commerce.ad.autoclean.AutoCleanSecondAdLoader
import com.eltetix.commerce.ad.home.clean.BatteryAdLoader
import com.eltetix.commerce.ad.home.clean.CleanAdLoader
import com.eltetix.commerce.ad.home.clean.RamAdLoader
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry
import com.quick.screenlock.LockConfig

/**
 * The app's ad slots: the id each caller hands to AdManager2. Ids must differ (the registry
 * refuses a second loader for one id). The slots' loaders are registered with AdLoaderRegistry
 * once, when this object is first used: at the latest by the start-up's register().
 */
object AppAds {
    val SPLAH_AD = 1
    val MISSION_VIDEO_AD = 2
    val SCRATCH_CARD_AD = 3
    val SCRATCH_CARD_VIDEO_AD = 4
    val SCRATCH_CARD_VIDEO_TIME_LIMIT_AD = 5
    @JvmField val LUCK_PAN_COIN_5_DIALOG = 6
    @JvmField val LUCK_PAN_COIN_50_DIALOG = 7
    val LUCK_PAN_COIN_100_DIALOG = 8
    val LUCK_PAN_COIN_50_VIDEO = 9
    val LUCK_PAN_COIN_100_VIDEO = 10
    val LUCK_PAN_EXTRA_VIDEO = 11
    val LUCK_PAN_GIFT_A_VIDEO = 12
    val LUCK_PAN_GIFT_B_BANNER = 13
    val LUCK_PAN_RED_PACKAGE_VIDEO = 14
    val AD_IDIOM_NAITVE = 15
    val IDIOM_GAME_FIVE_TIME_VIDEO = 16
    val IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO = 17
    val IDIOM_GAME_RESULT_888_VIDEO = 18
    val ADD_PLAY_TIME_VIDEO = 19
    val DIALOG_NAITVE_AD = 20
    val DIALOG_VIDEO_RESULT = 21
    val DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT = 22
    val DIALOG_NAITVE_LOTTERY_PHONE_888_RESULT = 23
    val DIALOG_NAITVE_IPHONE_SHARD_X1 = 24
    val DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT = 25
    val DIALOG_NAITVE_IPHONE_SHARD_X3 = 26
    val DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT = 27
    val DIALOG_NAITVE_HUA_WEI_SHARD_X1 = 28
    val DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT = 29
    val DIALOG_NAITVE_HUA_WEI_SHARD_X3 = 30
    val DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT = 31
    val VIDEO_IPHONE_SHARD_X1_DOUBLE = 32
    val VIDEO_IPHONE_SHARD_X3_DOUBLE = 33
    val VIDEO_HUA_WEI_SHARD_X1_DOUBLE = 34
    val VIDEO_HUA_WEI_SHARD_X3_DOUBLE = 35
    val LOTTERY_PHONE_888_VIDEO = 36
    val NEW_USER_REWARD_VIDEO = 37
    val NEW_USER_REWARD_DOUBLE_VIDEO = 38
    val BACK_REWARD_VIDEO = 39
    val GAO_JI_SIGN_IN_VIDEO = 40
    val GET_RETURN_PACKAGE_VIDEO = 41
    val GET_SPORT_LOTTERY_VIDEO = 42
    val GET_TREASURE_LOTTERY_VIDEO = 43
    val NEW_WITHDRAW_VIDEO = 44
    val STEP_REWARD_VIDEO_1 = 45
    val STEP_REWARD_VIDEO_2 = 46
    val TAB_CHANGE_FULL_VIDEO = 47
    val ME_NAITVE_AD = 48
    // The ad library's own placements (clean-confirm, home functions, auto-clean).
    val CLEAN_CONFIRM_AD = 49
    val HOME_BATTERY_AD = 50
    val HOME_CLEAN_AD = 51
    val HOME_RAM_AD = 52
    val AUTO_CLEAN_AD = 53
    val AUTO_CLEAN_SECOND_AD = 54

    /** Registers the slots' loaders, once (this object's init); the start-up calls it. */
    @JvmStatic
    fun register() {
    }

    init {
        AdLoaderRegistry.register(MISSION_VIDEO_AD, MissionVideoProvider())
        AdLoaderRegistry.register(SCRATCH_CARD_AD, ScratchCardProvider())
        AdLoaderRegistry.register(SCRATCH_CARD_VIDEO_AD, ScratchCardVideoProvider())
        AdLoaderRegistry.register(SCRATCH_CARD_VIDEO_TIME_LIMIT_AD, ScratchCardTimeLimitVideoProvider())
        AdLoaderRegistry.register(LUCK_PAN_COIN_5_DIALOG, LuckPanCoin5Provider())
        AdLoaderRegistry.register(LUCK_PAN_COIN_50_DIALOG, LuckPanCoin50NativeProvider())
        AdLoaderRegistry.register(LUCK_PAN_RED_PACKAGE_VIDEO, LuckPanRedPackageVideoProvider())
        AdLoaderRegistry.register(DIALOG_VIDEO_RESULT, DialogVideoResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT, DialogNaitveLotteryPhoneCoinResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_LOTTERY_PHONE_888_RESULT, DialogNaitveLotteryPhone888ResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT, DialogNaitveIphoneShardX1DoubleResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT, DialogNaitveIphoneShardX3DoubleResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT, DialogNaitveHuaweiShardX1DoubleResultProvider())
        AdLoaderRegistry.register(DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT, DialogNaitveHuaweiShardX3DoubleResultProvider())
        AdLoaderRegistry.register(LOTTERY_PHONE_888_VIDEO, LotteryPhone888VideoProvider())
        AdLoaderRegistry.register(GAO_JI_SIGN_IN_VIDEO, GaoJiSignInVideoProvider())
        AdLoaderRegistry.register(GET_RETURN_PACKAGE_VIDEO, GetReturnPackageVideoProvider())
        AdLoaderRegistry.register(GET_SPORT_LOTTERY_VIDEO, GetSportLotteryVideoProvider())
        AdLoaderRegistry.register(GET_TREASURE_LOTTERY_VIDEO, GetTreasureLotteryVideoProvider())
        AdLoaderRegistry.register(NEW_WITHDRAW_VIDEO, NewWithdrawVideoProvider())
        AdLoaderRegistry.register(STEP_REWARD_VIDEO_1, StepRewardVideo1Provider())
        AdLoaderRegistry.register(STEP_REWARD_VIDEO_2, StepRewardVideo2Provider())
        AdLoaderRegistry.register(TAB_CHANGE_FULL_VIDEO, TabChangeFullVideoProvider())
        // The other slots that callers load, with their modules of constant.ID.AD (DIALOG_NAITVE_AD has none there).
        AdLoaderRegistry.register(SPLAH_AD, NativeSlotProvider("splash_ad", SPLAH_AD, ID.AD.AD_MODULE_SPLASH))
        AdLoaderRegistry.register(ME_NAITVE_AD, NativeSlotProvider("me_naitve_ad", ME_NAITVE_AD, ID.AD.AD_NAITVE_ME))
        AdLoaderRegistry.register(LockConfig.FEED_AD_ID, NativeSlotProvider("locker_feed", LockConfig.FEED_AD_ID, ID.AD.AD_LOCKER_FEED))
        AdLoaderRegistry.register(BACK_REWARD_VIDEO, VideoSlotProvider("back_reward_video", BACK_REWARD_VIDEO, ID.AD.AD_VIDEO_BACK_REWARD))
        AdLoaderRegistry.register(NEW_USER_REWARD_VIDEO, VideoSlotProvider("new_user_reward_video", NEW_USER_REWARD_VIDEO, ID.AD.AD_VIDEO_NEW_USER_REWARD))
        AdLoaderRegistry.register(NEW_USER_REWARD_DOUBLE_VIDEO, VideoSlotProvider("new_user_reward_double_video", NEW_USER_REWARD_DOUBLE_VIDEO, ID.AD.AD_VIDEO_NEW_USER_REWARD_DOUBLE))
        AdLoaderRegistry.register(AD_IDIOM_NAITVE, NativeSlotProvider("ad_idiom_native", AD_IDIOM_NAITVE, ID.AD.AD_NAITVE_IDIOM))
        AdLoaderRegistry.register(DIALOG_NAITVE_AD, NativeSlotProvider("dialog_naitve_ad", DIALOG_NAITVE_AD, 2234))
        // The games' slots (ui.game), with their modules of constant.ID.AD.
        AdLoaderRegistry.register(IDIOM_GAME_FIVE_TIME_VIDEO, VideoSlotProvider("idiom_five_time_video", IDIOM_GAME_FIVE_TIME_VIDEO, 2169))
        AdLoaderRegistry.register(IDIOM_GAME_RESULT_888_VIDEO, VideoSlotProvider("idiom_888_video", IDIOM_GAME_RESULT_888_VIDEO, 2168))
        AdLoaderRegistry.register(IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO, VideoSlotProvider("idiom_other_reward_video", IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO, 2170))
        AdLoaderRegistry.register(LUCK_PAN_COIN_50_VIDEO, VideoSlotProvider("luck_pan_coin50_video", LUCK_PAN_COIN_50_VIDEO, 2154))
        AdLoaderRegistry.register(LUCK_PAN_COIN_100_VIDEO, VideoSlotProvider("luck_pan_coin100_video", LUCK_PAN_COIN_100_VIDEO, 2155))
        AdLoaderRegistry.register(LUCK_PAN_GIFT_A_VIDEO, VideoSlotProvider("luck_pan_gift_a_video", LUCK_PAN_GIFT_A_VIDEO, 2156))
        AdLoaderRegistry.register(LUCK_PAN_EXTRA_VIDEO, VideoSlotProvider("luck_pan_extra_video", LUCK_PAN_EXTRA_VIDEO, 2157))
        AdLoaderRegistry.register(LUCK_PAN_COIN_100_DIALOG, NativeSlotProvider("luck_pan_coin100_native", LUCK_PAN_COIN_100_DIALOG, 2150))
        AdLoaderRegistry.register(LUCK_PAN_GIFT_B_BANNER, NativeSlotProvider("luck_pan_gift_b_native", LUCK_PAN_GIFT_B_BANNER, 2153))
        AdLoaderRegistry.register(ADD_PLAY_TIME_VIDEO, VideoSlotProvider("add_play_time_video", ADD_PLAY_TIME_VIDEO, 2194))
        AdLoaderRegistry.register(VIDEO_IPHONE_SHARD_X1_DOUBLE, VideoSlotProvider("iphone_shard_x1_video", VIDEO_IPHONE_SHARD_X1_DOUBLE, 2195))
        AdLoaderRegistry.register(VIDEO_IPHONE_SHARD_X3_DOUBLE, VideoSlotProvider("iphone_shard_x3_video", VIDEO_IPHONE_SHARD_X3_DOUBLE, 2196))
        AdLoaderRegistry.register(VIDEO_HUA_WEI_SHARD_X1_DOUBLE, VideoSlotProvider("huawei_shard_x1_video", VIDEO_HUA_WEI_SHARD_X1_DOUBLE, 2197))
        AdLoaderRegistry.register(VIDEO_HUA_WEI_SHARD_X3_DOUBLE, VideoSlotProvider("huawei_shard_x3_video", VIDEO_HUA_WEI_SHARD_X3_DOUBLE, 2198))
        AdLoaderRegistry.register(DIALOG_NAITVE_IPHONE_SHARD_X1, NativeSlotProvider("iphone_shard_x1_native", DIALOG_NAITVE_IPHONE_SHARD_X1, 2184))
        AdLoaderRegistry.register(DIALOG_NAITVE_IPHONE_SHARD_X3, NativeSlotProvider("iphone_shard_x3_native", DIALOG_NAITVE_IPHONE_SHARD_X3, 2186))
        AdLoaderRegistry.register(DIALOG_NAITVE_HUA_WEI_SHARD_X1, NativeSlotProvider("huawei_shard_x1_native", DIALOG_NAITVE_HUA_WEI_SHARD_X1, 2188))
        AdLoaderRegistry.register(DIALOG_NAITVE_HUA_WEI_SHARD_X3, NativeSlotProvider("huawei_shard_x3_native", DIALOG_NAITVE_HUA_WEI_SHARD_X3, 2190))
        // The ad library's placements, with the server groups of their ad sources.
        CleanConfirmAdLoader.register(AdLoadConfig(CLEAN_CONFIRM_AD, 3001))
        BatteryAdLoader.register(AdLoadConfig(HOME_BATTERY_AD, 3002))
        CleanAdLoader.register(AdLoadConfig(HOME_CLEAN_AD, 3003))
        RamAdLoader.register(AdLoadConfig(HOME_RAM_AD, 3004))
        AutoCleanAdLoader.register(AdLoadConfig(AUTO_CLEAN_AD, 3005))
        AutoCleanSecondAdLoader.register(AdLoadConfig(AUTO_CLEAN_SECOND_AD, 3006))
    }
}
