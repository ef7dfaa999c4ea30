package a.lucky4u.earn.wifimoney.bean

/** A back-press red package of the remote config; lastGetTime and todayTime are filled from local counters. */
class BackRedPackageBean(var quit: String = "", var interval: String = "0", var lastGetTime: Long = 0L, var todayTime: Int = 0)
