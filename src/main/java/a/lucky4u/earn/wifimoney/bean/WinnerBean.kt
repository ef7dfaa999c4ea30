package a.lucky4u.earn.wifimoney.bean

class WinnerBean
