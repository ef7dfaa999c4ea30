package a.lucky4u.earn.wifimoney.bean

class GainLotteryBean(var activityId: Int = 0)
