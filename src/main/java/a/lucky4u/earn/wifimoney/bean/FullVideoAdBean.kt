package a.lucky4u.earn.wifimoney.bean

/** Full-screen video shows of the day, per place. */
class FullVideoAdBean(
    var homeShowTime: Int = 0, var homeLastTimestamp: Long = 0L,
    var lotteryPhoneShowTime: Int = 0, var lotteryPhoneLastTimestamp: Long = 0L,
    var settingShowTime: Int = 0, var settingLastTimestamp: Long = 0L
)
