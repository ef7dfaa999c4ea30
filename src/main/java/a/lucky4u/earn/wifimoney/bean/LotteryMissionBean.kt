package a.lucky4u.earn.wifimoney.bean

class LotteryMissionBean(var todayTimes: Int = 0)
