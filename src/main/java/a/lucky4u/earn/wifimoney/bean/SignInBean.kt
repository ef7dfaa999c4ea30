package a.lucky4u.earn.wifimoney.bean

class SignInBean(var title: String, var isSign: Boolean, var isToday: Boolean)
