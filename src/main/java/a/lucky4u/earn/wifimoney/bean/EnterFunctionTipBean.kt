package a.lucky4u.earn.wifimoney.bean

data class EnterFunctionTipBean(var enter: String = "", var interval: String = "0", var guide: String? = null)
