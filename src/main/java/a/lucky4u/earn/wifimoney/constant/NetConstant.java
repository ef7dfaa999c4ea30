/*
 * Holds result codes for server responses: ints for success (10000), 400, and the lottery,
 * sign-in, points, stock and secret cases, plus two codes kept as Strings.
 */
package a.lucky4u.earn.wifimoney.constant;

public final class NetConstant {

    private NetConstant() {
    }

    public static final int RESULT_OK = 10000;
    public static final int CODE_ERROR_400 = 400;
    public static final int CODE_LOTTERY_EXPIRED = 10001;
    public static final int CODE_LOTTERY_BAN = 10002;
    public static final int CODE_LOTTERY_WIN = 10003;
    public static final int CODE_LOTTERY_LOSE = 10004;
    public static final int CODE_LOTTERY_TIME_EXCEED = 10014;
    public static final int CODE_UN_SIGN_USER_DATA = 10006;
    // 请重新签到  非正常签到
    public static final int RESULT_SIGN_AGAIN = 10009;
    public static final int INSUFFICIENT_POINTS = 10011;
    public static final int OUT_OF_STOCK = 10013;

    /**
     * LOGIN_INVALID and TREASURE_SUC are Strings, so they must be compared with equals against a
     * string code; comparing them to an int code will not compile.
     */
    public static final String LOGIN_INVALID = "105";

    public static final String TREASURE_SUC = "0";

    public static final int SECRET_INVALID = 20000;

    @SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
    public static final NetConstant INSTANCE = new NetConstant();
}
