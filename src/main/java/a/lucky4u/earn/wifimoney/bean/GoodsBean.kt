package a.lucky4u.earn.wifimoney.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A withdraw item of the goods list: price in yuan, cost in points, stock left. */
class GoodsBean(
    var id: Int = 0, var group: Int = 0, var name: String = "", var image: String = "",
    var price: String = "", var point_price: Int = 0, var point_desc: String = "",
    var stock: Int = 0, var day_limit: Int = 0, var total_limit: Int = 0,
    @SerializedName("newAccountPermission") var isNewAccountPermission: Boolean = false
) : Serializable
