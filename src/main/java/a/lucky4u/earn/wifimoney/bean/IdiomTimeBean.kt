package a.lucky4u.earn.wifimoney.bean

/** Today's idiom game counters; each reward type is "1" claimable, "2" claimed, "3" not reached. */
class IdiomTimeBean(
    val totalPlayTime: Int, val todayTime: Int, val playRightTime: Int,
    val oneRewardType: String, val twoRewardType: String, val threeRewardType: String,
    val fourRewardType: String, val fiveRewardType: String, val sixRewardType: String
)
