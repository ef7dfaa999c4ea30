package a.lucky4u.earn.wifimoney.mvp.presenter.index

import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.presenter.drawLottery
import a.lucky4u.earn.wifimoney.mvp.view.IndexView

class IndexPresenter : BasePresenter<IndexView, MissionModel>() {
    override fun createModel() = MissionModel()

    /** Shows today's video mission: the videos watched and the wait before the next. */
    fun todayMissionInit() {
        view.showVideoMission(LotteryMissionBean(mMvpModel.todayTimes()), mMvpModel.cooldown())
    }

    fun getLottery(id: Int, cb: (LotteryResultBean) -> Unit) = drawLottery(view, id, cb)

    /** A mission video was watched to its end and rewarded. */
    fun watchMissionVideoAdSuc() {
        mMvpModel.watched()
        todayMissionInit()
    }
}
