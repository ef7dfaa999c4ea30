package a.lucky4u.earn.wifimoney.bean

class UserListBean(var activityId: Int = 0, var list: List<LotteryUserBean> = ArrayList())
