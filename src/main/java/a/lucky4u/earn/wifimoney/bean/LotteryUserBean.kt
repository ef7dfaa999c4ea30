package a.lucky4u.earn.wifimoney.bean

class LotteryUserBean(var userId: String = "", var lotteryCount: Int = 0)
