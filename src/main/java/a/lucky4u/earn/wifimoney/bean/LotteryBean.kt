package a.lucky4u.earn.wifimoney.bean

/** One treasure ticket. */
class LotteryBean
