package a.lucky4u.earn.wifimoney.bean

class ActivityPoolBean(var list: List<ActItemBean> = ArrayList(), var pages: Int = 0)
