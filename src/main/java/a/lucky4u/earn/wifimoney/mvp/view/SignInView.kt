/*
 * Same contract as IndexView, plus showSignDay, which takes the day, whether that day and today
 * are signed, its lottery items, and a sign-info flag.
 */
package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.mvp.BaseView

interface SignInView : BaseView {
    fun showVideoMission(bean: LotteryMissionBean, remainDayCount: Long = 0)
    fun showSignDay(day: Int, isSign: Boolean, todayIsSign: Boolean, items: List<LotteryItem>, signInfo: Boolean = false)
    fun removePageData()
}
