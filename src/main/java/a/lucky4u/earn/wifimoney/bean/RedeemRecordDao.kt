package a.lucky4u.earn.wifimoney.bean

import a.lucky4u.earn.wifimoney.sql.MySQLiteHelper
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** The withdraw records kept on the device. */
class RedeemRecordDao {

    fun addData(record: RedeemRecord, db: SQLiteDatabase) {
        val values = ContentValues()
        values.put("type", record.type)
        values.put("payment", record.payment)
        values.put("pay_date", record.payDate)
        values.put("money", record.money)
        db.insert(MySQLiteHelper.TABLE_REDEEM, null, values)
    }

    /** Newest first. */
    fun getAllData(db: SQLiteDatabase): List<RedeemRecord> {
        val list = ArrayList<RedeemRecord>()
        db.query(MySQLiteHelper.TABLE_REDEEM, arrayOf("type", "payment", "pay_date", "money"), null, null, null, null, "_id DESC").use {
            while (it.moveToNext()) list.add(RedeemRecord(it.getInt(0), it.getString(1), it.getString(2), it.getString(3)))
        }
        return list
    }

    class RedeemRecord(val type: Int, val payment: String, val payDate: String, val money: String)
}
