package a.lucky4u.earn.wifimoney.utils

import a.lucky4u.earn.wifimoney.toast
import com.eltetix.common.utils.CommonHelper

/** Checks of form input in a chain: the first failed check toasts its message, and isPass() tells if all passed. */
class RegularlyUtils {
    private var pass = true

    fun isNull(value: String?, msg: String): RegularlyUtils {
        if (pass && value.isNullOrEmpty()) {
            pass = false
            CommonHelper.getContext().toast(msg)
        }
        return this
    }

    fun isPass() = pass
}
