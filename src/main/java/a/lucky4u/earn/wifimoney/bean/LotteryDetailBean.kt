package a.lucky4u.earn.wifimoney.bean

class LotteryDetailBean(
    var group: Int? = null, var name: String? = null, var max_lottery_count: Int = 0, var max_lottery_count_per_day: Int = 0,
    var awards: List<AwardsBean> = ArrayList()
)
