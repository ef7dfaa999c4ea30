package a.lucky4u.earn.wifimoney.bean

class UserInfoBean(var point: Float = 0f, var isRefreshData: Boolean = false)
