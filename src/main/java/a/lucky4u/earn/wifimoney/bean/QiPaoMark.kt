package a.lucky4u.earn.wifimoney.bean

/** Counters of one bubble lottery: bubbles on screen now, taps today, and the daily cap. */
class QiPaoMark(var id: Int = 0, var showCount: Int = 0, var todayCount: Int = 0, var maxCount: Int = 0, var content: String? = null)
