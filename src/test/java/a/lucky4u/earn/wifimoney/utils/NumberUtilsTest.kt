package a.lucky4u.earn.wifimoney.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberUtilsTest {
    /** 10000 points make 1 yuan; the yuan are cut, not rounded, to two decimals. */
    @Test
    fun pointsToYuan() {
        assertEquals("0.3", NumberUtils.pointToMoney(3000))
        assertEquals("1.23", NumberUtils.pointToMoney(12399))
        assertEquals("0", NumberUtils.pointToMoney(0))
        assertEquals("2.5", NumberUtils.pointToMoney(25000f))
    }
}
