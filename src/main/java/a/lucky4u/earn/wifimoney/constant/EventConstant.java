/*
 * Holds the string names of tracked events, such as clicks, page shows, ad video starts and
 * finishes, sign-ins, lucky draws and idiom game awards. Most names are public static final
 * compile-time constants that callers read straight off the class. A second group sits in private,
 * non-final static fields, and callers reach those only through getter methods on the shared
 * INSTANCE. Both groups get their values during class initialization, and no code in the class
 * changes them afterward. Apart from returning these strings, the class has no behavior.
 */
package a.lucky4u.earn.wifimoney.constant;

@SuppressWarnings("SpellCheckingInspection")
public final class EventConstant {

    /**
     * The constructor is private, so outside code cannot create instances; the only one made here
     * is INSTANCE, and it carries no per-instance state because every field is static.
     */
    private EventConstant() {
    }

    /**
     * Public static final String fields set from literals are compile-time constants, so the
     * compiler copies their text into each class that reads them. After changing a value here,
     * recompile those callers or they keep the old string. These constants can also serve as
     * switch case labels.
     */
    public static final String DRAW_CLICK = "draw_click";

    /**
     * Java compares these strings character for character, so case matters: "Extra_draw" and
     * "extra_draw" would be two different event names, and the mixed capitalization across this
     * list has to be kept exactly as written.
     */
    public static final String EXTRA_DRAW = "Extra_draw";

    public static final String EXTRA_DRAWCLICK = "Extra_drawclick";

    // 账户页面点击
    public static final String EVENT_MYPAGE_CLICK = "mypage_click";

    // 幸运大轮盘转盘点击
    public static final String LUCKDRAW_RESULTPAGE = "LuckDraw_resultPage";
    public static final String EVENT_LUCKDRAW_RRETAIN = "LuckDraw_rretain";

    public static final String EVENT_HOME_PULLBACK = "home_pullback";

    public static final String EVENT_PAGE_SHOW = "page_show";
    public static final String EVENT_PAGE_CLICK = "page_click";

    // 首页点金币
    public static final String EVENT_HOMEPAGE_CLICK = "homepage_click";

    // 限时提现
    public static final String EVENT_WITHDRAWAL = "withdrawal";
    // 分享发起成功回调
    public static final String EVENT_GET_WIFI_STAR = "get_wifi_star";
    // 分享给小伙伴 获取wifi 领取红包成功
    public static final String EVENT_GET_WIFI_RESULT = "get_wifi_result";
    // 看视频获得-静默点账
    public static final String EVENT_VIDEO_AD_FINISH = "VideoAD_finish";
    // VideoAD打开次数
    public static final String EVENT_VIDEO_AD_START = "VideoAD_start";
    public static final String EVENT_CASHSIGNIN_STAR = "CashSignIn_star";
    // 领取现金红包红包页显示次数
    public static final String EVENT_REDP = "RedP";
    // 领取现金红包
    public static final String EVENT_RECEIVE_REDP = "receive_RedP";
    // 打开app量
    public static final String EVENT_APP_OPEN = "app_open";

    // 推送唤起app的次数
    public static final String PULL_APP = "pull_all";
    public static final String EVENT_CHECK_REMINDER = "check_reminder";
    // 普通任务（广告）完成次数；按文案分组上报
    public static final String EVENT_TASK_FINISH = "task_finish";
    // Pull流中的广告文案点击次数；按id分组上报
    public static final String EVENT_POPUP_CLICK = "Popup_click";
    //点击刮刮卡
    public static final String EVENT_SCRAPING_CARD = "ScrapingCard";
    //每日签到次数
    public static final String EVENT_SIGNIN_SHOW = "SignIn_show";
    public static final String EVENT_SIGNIN_CLICK = "SignIn_click";
    public static final String EVENT_WITHDRAWALS_CLICK = "withdrawals_click";
    public static final String EVENT_EARN_CLICK = "Earn_click";
    //android原生推送点击次数
    public static final String EVENT_PULL_USE = "pull_use";
    public static final String EVENT_PULL_SHOW = "pull_show";
    //成语游戏显示次数及点击次数
    public static final String EVENT_IDIOM_RESULT = "Idiom_result";
    public static final String EVENT_IDIOM_CLICK = "Idiom_click";
    //成语游戏领取奖励和达成奖励次数
    public static final String EVENT_IDIOM_ACHIEVE_AWARDS = "Idiom_achieve_awards";
    public static final String EVENT_IDIOM_RECEIVE_AWARDS = "Idiom_receive_awards";
    //原生自动wifi插屏点击
    public static final String EVENT_AUTOMATIC_WIFI = "Automatic_wifi";
    //Card
    public static final String EVENT_CARD_RESULT_CLICK = "Card_resultclick";
    public static final String EVENT_CARD_RESULT = "Card_resultPage";
    public static final String EVENT_CARD_CLICK = "Card_Click";
    // 提现界面-赚更多入口曝光次数
    public static final String EVENT_GIVE_CENTRE = "give_centre";
    // 提现界面-赚更多入口点击次数
    public static final String EVENT_RECEIVE_CENTRE = "receive_centre";
    //活动界面页面点击次数
    public static final String EVENT_HOME_WINDOW = "home_window";

    public static final String EVENT_CLOSED_CENTRE = "closed_centre";
    //福利站小弹窗
    public static final String EVENT_REWARD_BUBBLE = "reward_bubble";

    public static final String EVENT_RESULTS_CENTRE = "results_centre";

    //幸运转盘连续点击活动
    public static final String EVENT_CORE_10 = "core_10";
    public static final String EVENT_CORE_5 = "core_5";
    public static final String EVENT_CLOSED_DBCENTRE = "closed_dbcentre";
    public static final String EVENT_STEP_CENSUS = "step_census";
    public static final String EVENT_REMINDER = "reminder";
    public static final String EVENT_RETAIN_WINDOW = "retain_window";
    public static final String EVENT_RETAIN_WINDOW_CLICK = "retain_window_click";

    // 大转盘
    public static final String LUCK_DRAW = "LuckDraw";

    public static final String RECEIVE_SPORTSCOIN = "receive_sportscoin";

    public static final String RECEIVE_BACK_COIN = "receive_backcoin";

    public static final String PULLPOP_SHOW = "pullpop_show";

    /**
     * These event names are private and not final, so they are not compile-time constants. Other
     * classes cannot read the fields directly or use them as switch labels; they must call the
     * matching getter on INSTANCE, which reads the field at run time.
     */
    private static String EVENT_PHONEPAGE_SHOW = "phonepage_show";
    private static String EVENT_AISTRIBUTION_AWARDS = "aistribution_awards";
    private static String EVENT_RECEIVE_AWARDS = "receive_awards";
    private static String EVENT_PHONE_DRAW = "phone_draw";
    private static String EVENT_RECEIVE_DRAW = "receive_draw";

    private static String EVENT_PHONE_CLICK = "phone_click";
    private static String EVENT_PHONE_DOUBLEDRAW = "phone_doubledraw";

    private static String EVENT_GUIDE_SHOW = "guide_show";
    private static String EVENT_GUIDE_USE = "guide_use";
    private static String EVENT_GIVE_DBCENTRE = "give_dbcentre";

    private static String EVENT_RECEIVE_DBCENTRE = "receive_dbcentre";

    private static String EVENT_WALLPAPER_SETTING_PAGE_ENTER = "wallpaper_setting_page_enter";
    private static String EVENT_WALLPAPER_SETTING_SUCCEEDED = "wallpaper_setting_succeeded";

    private static String EVENT_VIDAD_PAGE_SHOW = "VidADpage_show";

    private static String EVENT_TREASURE_SHOW = "Treasure_show";
    private static String EVENT_TREASURE_DRAW = "Treasure_draw";

    /**
     * Shared instance through which the getters below are reached; because the getters are
     * instance methods, callers write EventConstant.INSTANCE.getEVENT_GUIDE_SHOW() rather than a
     * static reference. It is created during class initialization before the static block runs,
     * which does no harm because the constructor reads no fields.
     */
    @SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
    public static final EventConstant INSTANCE = new EventConstant();

    /**
     * Each getter returns the current value of its private static field, and every private event
     * field has one getter in this same one-line form.
     */
    public final String getEVENT_PHONEPAGE_SHOW() {
        return EVENT_PHONEPAGE_SHOW;
    }

    public final String getEVENT_AISTRIBUTION_AWARDS() {
        return EVENT_AISTRIBUTION_AWARDS;
    }

    public final String getEVENT_RECEIVE_AWARDS() {
        return EVENT_RECEIVE_AWARDS;
    }

    public final String getEVENT_PHONE_DRAW() {
        return EVENT_PHONE_DRAW;
    }

    public final String getEVENT_RECEIVE_DRAW() {
        return EVENT_RECEIVE_DRAW;
    }

    public final String getEVENT_PHONE_CLICK() {
        return EVENT_PHONE_CLICK;
    }

    public final String getEVENT_PHONE_DOUBLEDRAW() {
        return EVENT_PHONE_DOUBLEDRAW;
    }

    public final String getEVENT_GUIDE_SHOW() {
        return EVENT_GUIDE_SHOW;
    }

    public final String getEVENT_GUIDE_USE() {
        return EVENT_GUIDE_USE;
    }

    public final String getEVENT_GIVE_DBCENTRE() {
        return EVENT_GIVE_DBCENTRE;
    }

    public final String getEVENT_RECEIVE_DBCENTRE() {
        return EVENT_RECEIVE_DBCENTRE;
    }

    public final String getEVENT_WALLPAPER_SETTING_PAGE_ENTER() {
        return EVENT_WALLPAPER_SETTING_PAGE_ENTER;
    }

    public final String getEVENT_WALLPAPER_SETTING_SUCCEEDED() {
        return EVENT_WALLPAPER_SETTING_SUCCEEDED;
    }

    public final String getEVENT_VIDAD_PAGE_SHOW() {
        return EVENT_VIDAD_PAGE_SHOW;
    }

    public final String getEVENT_TREASURE_SHOW() {
        return EVENT_TREASURE_SHOW;
    }

    public final String getEVENT_TREASURE_DRAW() {
        return EVENT_TREASURE_DRAW;
    }

    static {
        // Static initializers run in textual order, so this block runs after the field
        // initializers above and after INSTANCE is built. It assigns each private field the same
        // string its declaration already gave, so once the class is loaded each field holds the
        // value shown. A new private event name needs its literal kept identical in both places,
        // since the value assigned here is the one that remains.
        EVENT_PHONEPAGE_SHOW = "phonepage_show";
        EVENT_AISTRIBUTION_AWARDS = "aistribution_awards";
        EVENT_RECEIVE_AWARDS = "receive_awards";
        EVENT_PHONE_DRAW = "phone_draw";
        EVENT_RECEIVE_DRAW = "receive_draw";
        EVENT_PHONE_CLICK = "phone_click";
        EVENT_PHONE_DOUBLEDRAW = "phone_doubledraw";
        EVENT_GUIDE_SHOW = "guide_show";
        EVENT_GUIDE_USE = "guide_use";
        EVENT_GIVE_DBCENTRE = "give_dbcentre";
        EVENT_RECEIVE_DBCENTRE = "receive_dbcentre";
        EVENT_WALLPAPER_SETTING_PAGE_ENTER = "wallpaper_setting_page_enter";
        EVENT_WALLPAPER_SETTING_SUCCEEDED = "wallpaper_setting_succeeded";
        EVENT_VIDAD_PAGE_SHOW = "VidADpage_show";
        EVENT_TREASURE_SHOW = "Treasure_show";
        EVENT_TREASURE_DRAW = "Treasure_draw";
    }
}
