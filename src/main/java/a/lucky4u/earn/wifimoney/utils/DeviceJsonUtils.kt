package a.lucky4u.earn.wifimoney.utils

import a.lucky4u.earn.wifimoney.BuildConfig
import android.os.Build
import com.google.gson.Gson
import java.util.Locale

object DeviceJsonUtils {
    /** The device description that every signed request carries. */
    fun getDeviceJson(): String = Gson().toJson(
        linkedMapOf(
            "uuid" to UUIDUtils.getUUId(), "platform" to "Android", "brand" to Build.BRAND, "model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE, "version_code" to BuildConfig.VERSION_CODE.toString(),
            "channel" to BuildConfig.CHANNEL_INFO, "lang" to Locale.getDefault().toString()
        )
    )
}
