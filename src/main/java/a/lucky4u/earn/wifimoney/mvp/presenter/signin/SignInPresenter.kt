package a.lucky4u.earn.wifimoney.mvp.presenter.signin

import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.presenter.drawLottery
import a.lucky4u.earn.wifimoney.mvp.presenter.index.MissionModel
import a.lucky4u.earn.wifimoney.mvp.view.SignInView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils

class SignInPresenter : BasePresenter<SignInView, MissionModel>() {
    override fun createModel() = MissionModel()

    fun initSignInPage() = showPage(false)

    fun refreshSignPage() = showPage(true)

    /** The sign-in days (the day reached, whether today is signed) and the video mission. */
    private fun showPage(isRefresh: Boolean) {
        val config = UserDataProvider.getLotterySignInConfig()
        val todayIsSign = CheckTimeUtils.isTheSameDay(config.lastSignInTimeMillis, System.currentTimeMillis())
        view.showSignDay(config.signInDayOfWeek, isRefresh, todayIsSign, LotteryProvider.INSTANCE.getSignInLottery(view.activityContext))
        view.showVideoMission(LotteryMissionBean(mMvpModel.todayTimes()), mMvpModel.cooldown())
    }

    fun getLottery(id: Int, cb: (LotteryResultBean) -> Unit) = drawLottery(view, id, cb)

    fun watchMissionVideoAdSuc() {
        mMvpModel.watched()
        view.showVideoMission(LotteryMissionBean(mMvpModel.todayTimes()), mMvpModel.cooldown())
    }
}
