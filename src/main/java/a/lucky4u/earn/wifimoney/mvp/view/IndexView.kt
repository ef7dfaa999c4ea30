/*
 * View contract for a screen that shows a lottery video mission and can clear its page data.
 */
package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.mvp.BaseView

interface IndexView : BaseView {
    fun showVideoMission(bean: LotteryMissionBean, remainDayCount: Long = 0)
    fun removePageData()
}
