package a.lucky4u.earn.wifimoney.widget.walkprogress

/**
 * Told which bubble was tapped: its slot, its id and whether it is a red package (not a "?" bubble).
 */
interface CoinClickListener {
    fun coinClickListener(position: Int, id: String, isRedPackage: Boolean)
}
