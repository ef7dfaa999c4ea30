package a.lucky4u.earn.wifimoney.mvp.presenter.index

import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import org.freeman.coffee.utils.SPUtils

/** The daily video mission: how many videos were watched today and the wait before the next. */
class MissionModel {

    fun todayTimes(): Int {
        val last = SPUtils.getLong(KEY_LAST_TIME, 0L)
        return if (CheckTimeUtils.isTheSameDay(last, System.currentTimeMillis())) SPUtils.getInt(KEY_TIMES, 0) else 0
    }

    /** Milliseconds until the next video may be watched; 0 when it may be now. */
    fun cooldown(): Long {
        if (todayTimes() == 0) return 0L
        return Math.max(0L, SPUtils.getLong(KEY_LAST_TIME, 0L) + INTERVAL - System.currentTimeMillis())
    }

    fun watched() {
        SPUtils.put(KEY_TIMES, todayTimes() + 1)
        SPUtils.put(KEY_LAST_TIME, System.currentTimeMillis())
    }

    companion object {
        /** Five minutes between two videos. */
        private const val INTERVAL = 5 * 60 * 1000L
        private const val KEY_TIMES = "MISSION_VIDEO_TIMES"
        private const val KEY_LAST_TIME = "MISSION_VIDEO_LAST_TIME"
    }
}
