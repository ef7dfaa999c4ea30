package a.lucky4u.earn.wifimoney.bean

/** The new-user withdraw: three unlock steps (each behind a video), whether it was paid, when its 48 h began. */
class WithdrawConfigBean(
    var isOpenOne: Boolean = false, var isOpenTwo: Boolean = false, var isOpenThree: Boolean = false,
    var lastShowAdTime: Long = 0L, var isGetMoney: Boolean = false, var firstShowTime: Long = 0L
)
