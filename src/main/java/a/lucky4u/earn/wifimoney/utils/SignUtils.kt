package a.lucky4u.earn.wifimoney.utils

import a.earn.network.utils.LogUtil
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object SignUtils {
    /** Logs the SHA-1 of each certificate the app is signed with. */
    @JvmStatic
    fun printSignature(context: Context) {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        signatures?.forEach { signature ->
            val sha1 = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            LogUtil.d("SignUtils", sha1.joinToString(":") { String.format("%02X", it) })
        }
    }
}
