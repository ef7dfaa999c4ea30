package a.lucky4u.earn.wifimoney.bean

/** The treasure login: the user's id and the token that getTreasureHeader sends. */
class LoginBean(var userId: String = "", var token: String = "")
