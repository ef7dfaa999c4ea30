package a.lucky4u.earn.wifimoney.dao

import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.sql.MySQLiteHelper
import android.content.ContentValues
import android.content.Context
import com.google.gson.Gson

/** Lookups in the local copy of the server's lottery list, which utils.game.GameSdk refreshes. */
class DbController private constructor(private val app: Context) {
    private val helper = MySQLiteHelper(app)
    private val gson = Gson()

    fun searchById(id: Int): LotteryItem? = query("id = ?", id).firstOrNull()

    /** The group's first lottery by sequence. */
    fun searchByGroup(group: Int): LotteryItem? = query("group_id = ?", group).firstOrNull()

    fun searchByGroupList(group: Int): List<LotteryItem> = query("group_id = ?", group)

    /** Replaces the whole list. */
    fun saveLotteries(list: List<LotteryItem>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(MySQLiteHelper.TABLE_LOTTERY, null, null)
            for (item in list) {
                val values = ContentValues()
                values.put("id", item.id)
                values.put("group_id", item.group)
                values.put("sequence", item.sequence)
                values.put("data", gson.toJson(item))
                db.insertWithOnConflict(MySQLiteHelper.TABLE_LOTTERY, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun query(selection: String, value: Int): List<LotteryItem> {
        val list = ArrayList<LotteryItem>()
        helper.readableDatabase.query(MySQLiteHelper.TABLE_LOTTERY, arrayOf("data"), selection, arrayOf(value.toString()), null, null, "sequence ASC")
            .use { while (it.moveToNext()) list.add(gson.fromJson(it.getString(0), LotteryItem::class.java)) }
        return list
    }

    companion object {
        @Volatile
        private var instance: DbController? = null

        fun getInstance(context: Context): DbController = synchronized(this) {
            val app = context.applicationContext
            instance?.takeIf { it.app === app } ?: DbController(app).also { instance = it }
        }
    }
}
