package a.lucky4u.earn.wifimoney.bean

class LotterySignListBean(var signInDayOfWeek: Int = 0, var lastSignInTimeMillis: Long = 0L)
