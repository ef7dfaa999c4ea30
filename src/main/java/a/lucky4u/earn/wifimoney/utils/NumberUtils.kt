package a.lucky4u.earn.wifimoney.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Points to yuan: 10000 points make 1 yuan, shown with at most two decimals (cut, not rounded). */
object NumberUtils {
    private const val POINTS_PER_YUAN = 10000

    @JvmStatic
    fun pointToMoney(point: Int): String = format(BigDecimal(point))

    @JvmStatic
    fun pointToMoney(point: Float): String = format(BigDecimal(point.toString()))

    private fun format(point: BigDecimal): String =
        point.divide(BigDecimal(POINTS_PER_YUAN)).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
