package a.lucky4u.earn.wifimoney.bean

/** One idiom puzzle: the eight candidate characters, and whether it was played today. */
data class IdiomItemBean(
    var ans_1: String? = null, var ans_2: String? = null, var ans_3: String? = null, var ans_4: String? = null,
    var ans_5: String? = null, var ans_6: String? = null, var ans_7: String? = null, var ans_8: String? = null,
    var todayPlay: Boolean = false
)
