package a.lucky4u.earn.wifimoney.bean

class LotteryResultBean(var awards: List<Award> = ArrayList()) {
    class Award(var content: String = "")
}
