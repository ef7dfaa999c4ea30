package a.lucky4u.earn.wifimoney.bean

import java.io.Serializable

/** A treasure activity period: its prize, the points a ticket costs, times in ms (period = its day). */
class ActItemBean(
    var activityId: Int = 0, var activityName: String = "", var integral: Int = 0, var gainedNum: Int = 0,
    var lotteryRemainNum: Int = 0, var medias: List<Media> = ArrayList(),
    var startTime: Long = 0, var openTime: Long = 0, var period: Long = 0
) : Serializable {
    class Media(var url: String = "") : Serializable
}
