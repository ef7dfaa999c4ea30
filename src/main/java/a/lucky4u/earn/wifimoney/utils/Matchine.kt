package a.lucky4u.earn.wifimoney.utils

import android.os.Build

/** Device maker checks. */
object Matchine {
    private fun maker(vararg names: String): Boolean =
        names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

    @JvmStatic
    fun xiaomi() = maker("xiaomi", "redmi")

    @JvmStatic
    fun samsung() = maker("samsung")

    @JvmStatic
    fun huawei() = maker("huawei")

    @JvmStatic
    fun isHonor() = maker("honor")

    @JvmStatic
    fun vivo() = maker("vivo")

    @JvmStatic
    fun oppo() = maker("oppo")
}
