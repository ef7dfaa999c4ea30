package a.lucky4u.earn.wifimoney.utils

import java.math.BigDecimal
import java.math.RoundingMode

object DataUtils {
    /** A coin count as shown on the withdraw items: 3000 stays "3000", 15000 becomes "1.5万". */
    fun goldFormat(gold: Int): String {
        if (gold < 10000) return gold.toString()
        return BigDecimal(gold).divide(BigDecimal(10000)).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万"
    }
}
