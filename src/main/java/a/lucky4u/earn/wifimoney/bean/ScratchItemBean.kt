package a.lucky4u.earn.wifimoney.bean

class ScratchItemBean(
    var id: String = "", var type: String = "", var maxPlayCount: Int = 0, var playCount: Int = 0,
    var data: Data = Data()
) {
    class Data(var cash: String = "", var ic_win: String = "", var ic_miss1: String = "", var ic_miss2: String = "", var ic_miss3: String = "")
}
