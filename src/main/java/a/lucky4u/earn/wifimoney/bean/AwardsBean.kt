package a.lucky4u.earn.wifimoney.bean

class AwardsBean(var name: String? = null, var content: String = "")
