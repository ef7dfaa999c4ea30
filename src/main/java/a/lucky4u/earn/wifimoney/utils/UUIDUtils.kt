package a.lucky4u.earn.wifimoney.utils

import org.freeman.coffee.utils.SPUtils
import java.util.UUID

object UUIDUtils {
    /** The device's id: made once and kept under "DEVICE_ID", which the treasure login also reads. */
    fun getUUId(): String {
        var uuid = SPUtils.getString("DEVICE_ID")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            SPUtils.put("DEVICE_ID", uuid)
        }
        return uuid
    }
}
