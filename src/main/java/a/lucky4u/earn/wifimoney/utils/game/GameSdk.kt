package a.lucky4u.earn.wifimoney.utils.game

import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.dao.DbController
import a.lucky4u.earn.wifimoney.event.LotteryListResultEvent
import a.lucky4u.earn.wifimoney.event.RefreshQiPaoData
import a.lucky4u.earn.wifimoney.http.V3Reply
import a.lucky4u.earn.wifimoney.mvp.GameModel
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

/**
 * The games' lotteries: fetches the server's list into the local table (dao.DbController) and tells the screens
 * with LotteryListResultEvent (TYPE_SUC, or TYPE_FAIL when no key is agreed yet or the request fails); on success
 * RefreshQiPaoData has the home build its bubbles again.
 */
object GameSdk {

    fun initOrRefreshData(context: Context?) {
        val app = context?.applicationContext ?: return
        val request = GameModel().getAllLottery() ?: return post(false)
        request.subscribe({
            val reply = V3Reply.decrypt(it)
            if (reply.optInt("code") == NetConstant.RESULT_OK && reply.has("data")) {
                val type = object : TypeToken<List<LotteryItem>>() {}.type
                DbController.getInstance(app).saveLotteries(Gson().fromJson(reply.getString("data"), type))
                post(true)
                EventBus.getDefault().post(RefreshQiPaoData())
            } else {
                post(false)
            }
        }, { post(false) })
    }

    private fun post(success: Boolean) {
        val type = if (success) LotteryListResultEvent.TYPE_SUC else LotteryListResultEvent.TYPE_FAIL
        EventBus.getDefault().post(LotteryListResultEvent(type))
    }
}
