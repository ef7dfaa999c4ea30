package a.lucky4u.earn.wifimoney.bean

class FunctionBackBean(var quit: String = "", var enter: String = "", var interval: String = "0")
