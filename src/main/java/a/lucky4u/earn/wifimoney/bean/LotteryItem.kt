package a.lucky4u.earn.wifimoney.bean

/** A lottery of the server's list, as kept in the local table (dao.DbController). */
class LotteryItem(
    var id: Int = 0, var group: Int = 0, var sequence: Int = 0, var max_lottery_count_per_day: Int = 0,
    var awards: List<AwardsBean> = ArrayList()
)
