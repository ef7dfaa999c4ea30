package a.lucky4u.earn.wifimoney.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's database: the server's lottery list (dao.DbController) and the local withdraw records (bean.RedeemRecordDao). */
class MySQLiteHelper(context: Context) : SQLiteOpenHelper(context.applicationContext, DB_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_LOTTERY (id INTEGER PRIMARY KEY, group_id INTEGER, sequence INTEGER, data TEXT)")
        db.execSQL("CREATE TABLE $TABLE_REDEEM (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, payment TEXT, pay_date TEXT, money TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val DB_NAME = "wifimoney.db"
        const val TABLE_LOTTERY = "lottery"
        const val TABLE_REDEEM = "redeem_record"
    }
}
