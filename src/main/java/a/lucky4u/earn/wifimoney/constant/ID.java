/*
 * Collects integer ids in three nested interfaces: Config holds configuration ids, AD holds ad
 * slot ids, and Lottery holds prize ids and group numbers, with three policy page addresses on the
 * outer interface. Every field of an interface is implicitly public, static and final, so each
 * value is a compile-time constant copied into the classes that read it, and changing one needs
 * those callers recompiled. Ids are unique only within the role a caller gives them: the same int
 * can appear in more than one group, and even twice inside AD.
 */
package a.lucky4u.earn.wifimoney.constant;

/**
 * 广告位置id 以及配置文件id
 */
@SuppressWarnings({"unused", "PropertyName", "PrivateStaticFinalConstantsExpressionUsedInAssertion"})
public interface ID {
    /* Config */
    interface Config {
        /* config id */
        int CFG_BAIDU_SCREEN_LOCK = 2226;

        /**
         * 2223 is also the value of AD.AD_VIDEO_GAO_JI_SIGN_IN, so an id handled as a bare int
         * does not say whether it is a config id or an ad slot; the caller's context decides.
         */
        int FLOW_CONFIG_ID = 2223;
        int SPORT_TITLE = 2222;

        int AUTO_OPEN_CONFIG_ID = 2218;

        int CONFIG_WALLPAPER = 2216;
        int IDIOM_AID = 2209;

        int ENTER_FUNCTION_TIP = 2200;
        int LOTTERY_PHONE_WIN_INFO = 2203;
        int WITHDRAW = 2116;
        int FUNCTION_BACK = 2175;
        int HOME_CONFIG_ID = 2121;
        int CLEAN_CONFIG_ID = 2123;
        int SCRATCH_CARD = 2130;
        int CHARGING_CONFIG_ID = 2127;
        int UNLOCK_CONFIG_ID = 2125;
        int FLOAT_CONFI_ID = 2119;
        int COMMERCE_CONFIG_ID = 518;
        int IDIOM_DATA = 2172;
        int PROBABILITY = 2143;
        int PROBABILITY_TURNTABLE = 2144;
        int WIN_INFO = 2147;
        int BACK_RED_PACKAGE = 2177;
        int LOTTERY_PHONE = 2192;

        int AD_SWITCH = 2584;
    }

    /* AD */
    interface AD {
        //宝箱
        int AD_VIDEO_TREASURE_LOTTERY = 2217;

        //游戏与工具插页
        int AD_VIDEO_SPORT = 2220;
        int APP_UNINSTALL2 = 2219;

        int AD_VIDEO_NEW_WITHDRAW = 2224;

        //普通奖励双倍
        int AD_VIDEO_LUCK_PAN_RED_PACKAGE = 2225;

        int AD_FLOAT = 2118;
        int AD_HOME = 2120;
        int AD_CLEAN = 2122;
        int AD_UNLOCK = 2124;
        int AD_CHARGING = 2126;
        int AD_LOCKER_BANNER = 2128;
        /**
         * AD_LOCKER_FEED and AD_EXIT share 238, so any equality check on 238 matches both, and a
         * switch cannot list both as case labels because Java rejects duplicate case constants.
         */
        int AD_LOCKER_FEED = 238;
        int AD_AUTO_CLEAN_CONFIG = 2202;
        int AD_MODULE_SPLASH = 2131;
        int AD_TEST_TENCENT = 2227;
        int AD_NAITVE_QIPAO = 2132;
        int AD_EXIT = 238;
        //视频任务
        int AD_VIDEO_MISSION = 2139;
        //卸载插页
        int AD_UNINSTALL_CLEAN = 2141;
        int AD_NAITVE_SCRATCH_CARD = 2145;
        int AD_VIDEO_SCRATCH_CARD_TIME_LIMIT = 2160;
        int AD_VIDEO_SCRATCH_CARD = 2148;


        /**
         * The 5, 50 and 100 coin native slots all use 2150, so code that receives slot 2150 cannot
         * tell from the id which coin amount it belongs to. The 50 and 100 video slots, by
         * contrast, have their own ids, 2154 and 2155.
         */
        int AD_LUCK_PAN_COIN_5_NATIVE = 2150;
        int AD_LUCK_PAN_COIN_50_NATIVE = 2150;
        int AD_LUCK_PAN_COIN_100_NATIVE = 2150;
        int AD_LUCK_PAN_COIN_100_VIDEO = 2155;
        int AD_LUCK_PAN_COIN_50_VIDEO = 2154;
        //额外奖励
        int AD_LUCK_PAN_EXTRA_VIDEO = 2157;
        int AD_lUCK_PAN_GIFT_A_VIDEO = 2156;
        int AD_LUCK_PAN_GIFT_B_BANNER = 2153;

        int AD_VIDEO_ADD_PLAY_TIME = 2194;

        int AD_NAITVE_LOTTERY_PHONE_COIN_RESULT = 2182;
        int AD_NAITVE_LOTTERY_PHONE_888_RESULT = 2183;
        int AD_NAITVE_IPHONE_SHARD_X1 = 2184;
        int AD_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT = 2185;
        int AD_NAITVE_IPHONE_SHARD_X3 = 2186;
        int AD_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT = 2187;
        int AD_NAITVE_HUA_WEI_SHARD_X1 = 2188;
        int AD_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT = 2189;
        int AD_NAITVE_HUA_WEI_SHARD_X3 = 2190;
        int AD_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT = 2191;

        //新人奖励翻倍广告
        int AD_VIDEO_NEW_USER_REWARD_DOUBLE = 2204;
        int AD_VIDEO_NEW_USER_REWARD = 2193;
        int AD_VIDEO_IPHONE_SHARD_X1_DOUBLE = 2195;
        int VIDEO_IPHONE_SHARD_X3_DOUBLE = 2196;
        int AD_VIDEO_HUA_WEI_SHARD_X1_DOUBLE = 2197;
        int AD_VIDEO_HUA_WEI_SHARD_X3_DOUBLE = 2198;
        int AD_VIDEO_LOTTERY_PHONE_888_VIDEO = 2199;

        //成语游戏中发奖第五次收集关键词得红包888
        int AD_VIDEO_IDIOM_GAME_FIVE_TIME = 2169;
        //成语游戏插屏广告位
        int AD_VIDEO_IDIOM_GAME_RESULT_888 = 2168;
        //成语自然渲染广告
        int AD_NAITVE_IDIOM = 2171;
        //成语游戏中收集关键词后给奖励的广告位
        int AD_VIDEO_IDIOM_GAME_OTHER_REWARD_DOUBLE = 2170;
        int AD_NAITVE_ME = 2135;
        //返回启动
        int AD_VIDEO_BACK_REWARD = 2178;
        int AD_FULL_VIDEO_TAB_CHANGE = 2212;
        int AD_VIDEO_GAO_JI_SIGN_IN = 2223;

        int AD_VIDEO_STEP_REWARD_1 = 2228;
        int AD_VIDEO_STEP_REWARD_2 = 2229;
        int AD_VIDEO_RETURN_PACKAGE = 2221;
    }

    /* Lottery */
    interface Lottery {

        /*抽奖*/
        int LUCK_PAN_DOUBLE = 3143;
        int LUCK_PAN_DIRECT = 3142;

        /*新人*/
        int ID_GOODS_NEW_USER = 466;
        int ID_BACK = 3190;

        //补签高级
        int ID_GAO_JI_SIGNIN = 3191;

        //普通红包
        int ID_BACK_RED_PACKAGE = 3156;
        int ID_NEW_USER_RED_PACKAGE = 3158;
        int ID_QIPAO_RED_PACKAGE = 3196;
        int LUCK_PAN_RED_PACKAGE = 3192;
        //普通视频奖励
        int LUCK_PAN_SHOW_AD = 3144;
        //幸运圈
        int ID_LUCKYPAN_EXTRA_REWARD_ONE = 3193;
        int ID_LUCKYPAN_EXTRA_REWARD_TWO = 3194;
        int ID_LUCKYPAN_EXTRA_REWARD_THREE = 3195;

        int ID_IDIOM_REWARD = 3149;

        int ID_STEP = 3197;

        //成语奖品前6区间
        int ID_IDIOM_REWARD_FIVE = 3180;
        /**
         * The six idiom prize ids run consecutively by number, from ONE at 3176 to SIX at 3181,
         * even though they are declared out of order. So ID_IDIOM_REWARD_ONE + 3 gives 3179, which
         * is ID_IDIOM_REWARD_FOUR.
         */
        int ID_IDIOM_REWARD_SIX = 3181;
        int ID_IDIOM_REWARD_FOUR = 3179;
        int ID_IDIOM_REWARD_THREE = 3178;
        int ID_IDIOM_REWARD_TWO = 3177;
        int ID_IDIOM_REWARD_ONE = 3176;

        //点此抽奖  金币奖励
        int ID_SCRATCH_WIN_FIVE = 3174;
        /**
         * The scratch-win ids follow the same pattern, from ONE at 3170 up to FIVE at 3174, but
         * are declared from highest to lowest.
         */
        int ID_SCRATCH_WIN_FOUR = 3173;
        int ID_SCRATCH_WIN_THREE = 3172;
        int ID_SCRATCH_WIN_TWO = 3171;
        int ID_SCRATCH_WIN_ONE = 3170;
        /**
         * Group numbers sit in a separate, small range from the prize ids above: GROUP_IDIOM is 22
         * while the idiom prize ids span 3176 to 3181, so a group number and a prize id are not
         * interchangeable.
         */
        int GROUP_LUCKYPAN = 43;
        int GROUP_IDIOM = 22;
        int GROUP_TODAY_MISSION = 9;
        int GROUP_SIGN_IN = 25;
        int GROUP_SCRATCH_CARD = 17;
        int GROUP_QIPAO = 13;

    }

    //--------------------------------------------------协议文件---------------------------------------------------------

    //隐私保护协议
    String URL_PRIVACY_POLICY = "http://download.example/resources/app/html/PravicyPolicy.html";

    // The policy page addresses live on the outer interface, so callers read them as
    // ID.URL_USER_POLICY and so on; the three differ only in the final file name.
    String URL_USER_POLICY = "http://download.example/resources/app/html/UserPolicy.html";

    String URL_WITHDRAW_POLICY = "http://download.example/resources/app/html/WithdrawPolicy.html";
}
