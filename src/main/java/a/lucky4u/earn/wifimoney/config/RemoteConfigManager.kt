package a.lucky4u.earn.wifimoney.config

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.bean.IdiomItemBean
import a.lucky4u.earn.wifimoney.constant.ID
import com.eltetix.common.config.RemoteConfigCallback
import com.eltetix.common.config.request.RemoteConfigRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.freeman.coffee.utils.SPUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's remote configs (ID.Config): refresh() fetches them and keeps the item list ("i") of each,
 * which provider.UserDataProvider reads.
 */
class RemoteConfigManager private constructor() {

    fun refresh() {
        RemoteConfigRequest(IDS).request(object : RemoteConfigCallback {
            override fun onSuccess(code: Int, json: String) {
                save(json)
            }

            override fun onFailed(code: Int, exception: Exception): Int {
                LogUtil.e(TAG, "refresh failed: $code ${exception.message}")
                return 0
            }

            override fun onNetworkChange() {
            }
        })
    }

    /** Keeps the configs of an answer ({"id": {"i": [...]}, ...}); ids the answer lacks keep their last value. */
    fun save(json: String) {
        val answer = JSONObject(json)
        for (id in answer.keys()) {
            val items = answer.optJSONObject(id)?.optJSONArray("i") ?: continue
            SPUtils.put(KEY_PREFIX + id, items.toString())
            when (id.toInt()) {
                ID.Config.IDIOM_DATA -> saveIdiomData(items.toString())
                ID.Config.WITHDRAW -> items.optJSONObject(0)?.optString("day_limit")?.takeIf { it.isNotEmpty() }
                    ?.let { SPUtils.put("DAY_LIMIT", it) }
            }
        }
    }

    /** The items of a config, or an empty array before the first answer. */
    fun getItems(id: Int): JSONArray = JSONArray(SPUtils.get(KEY_PREFIX + id, "[]"))

    /** The first item of a config as T, or null. */
    fun <T> getFirst(id: Int, cls: Class<T>): T? = getItems(id).optJSONObject(0)?.let { Gson().fromJson(it.toString(), cls) }

    /** The items of a config as a list of T. */
    fun <T> getList(id: Int, cls: Class<T>): ArrayList<T> {
        val items = getItems(id)
        val list = ArrayList<T>()
        for (i in 0 until items.length()) list.add(Gson().fromJson(items.getJSONObject(i).toString(), cls))
        return list
    }

    /** The idiom puzzles go to "IDIOM_DATA", where the game marks the ones played today; marks of puzzles kept are kept. */
    private fun saveIdiomData(json: String) {
        val type = object : TypeToken<ArrayList<IdiomItemBean>>() {}.type
        val old: List<IdiomItemBean> = Gson().fromJson(SPUtils.get("IDIOM_DATA", "[]"), type)
        val played = old.filter { it.todayPlay }.map { it.copy(todayPlay = false) }
        val fresh: ArrayList<IdiomItemBean> = Gson().fromJson(json, type)
        fresh.forEach { it.todayPlay = played.contains(it) }
        SPUtils.put("IDIOM_DATA", Gson().toJson(fresh))
    }

    companion object {
        private const val TAG = "RemoteConfigManager"
        private const val KEY_PREFIX = "REMOTE_CONFIG_"

        private val IDS = intArrayOf(
            ID.Config.PROBABILITY, ID.Config.PROBABILITY_TURNTABLE, ID.Config.SCRATCH_CARD, ID.Config.WIN_INFO,
            ID.Config.LOTTERY_PHONE, ID.Config.LOTTERY_PHONE_WIN_INFO, ID.Config.IDIOM_DATA, ID.Config.IDIOM_AID,
            ID.Config.FUNCTION_BACK, ID.Config.BACK_RED_PACKAGE, ID.Config.ENTER_FUNCTION_TIP, ID.Config.SPORT_TITLE,
            ID.Config.WITHDRAW, ID.Config.AD_SWITCH
        )

        private val instance = RemoteConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
