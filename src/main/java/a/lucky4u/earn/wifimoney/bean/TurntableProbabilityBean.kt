package a.lucky4u.earn.wifimoney.bean

/** Lucky-pan config: daily limit, coin ranges ("a-b") and prize weights, all as text. */
class TurntableProbabilityBean(
    var limit: String = "0", var coin_gain: String = "", var coin_double: String = "", var coin_ad: String = "",
    var money_gift: String? = null, var weight_coin: String = "0", var weight_gift: String = "0",
    var weight_gift_ad: String = "0", var weight_gift_gain: String = "0"
)
