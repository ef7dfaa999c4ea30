package a.lucky4u.earn.wifimoney.bean

class WinInfoBean(var name: String = "", var cash: String = "")
