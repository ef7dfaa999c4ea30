/*
 * Backs the treasure-draw screens: it loads lottery tickets, winners, activity details and
 * participant lists, and claims draw entries, passing each result to a callback from the caller.
 * Each request is wrapped in checkLogin, directly or through gainLotteryV2. It builds a
 * TreasureNetCallBack observer from the view and a Gson type, then subscribes it to a
 * TreasureModel request. Loading, content, error and progress states are pushed to the view around
 * the request. Claiming a first entry takes two steps: getFirstLottery fetches a request body, and
 * gainLotteryV2 then submits it.
 */
package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.bean.GainLotteryBean
import a.lucky4u.earn.wifimoney.bean.GameRequestBody
import a.lucky4u.earn.wifimoney.bean.LotteryBean
import a.lucky4u.earn.wifimoney.bean.LotteryUserBean
import a.lucky4u.earn.wifimoney.bean.UserListBean
import a.lucky4u.earn.wifimoney.bean.WinnerBean
import a.lucky4u.earn.wifimoney.constant.EventConstant
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.http.TreasureNetCallBack
import a.lucky4u.earn.wifimoney.mvp.BaseTreasurePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.model.treasure.TreasureModel
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.utils.UrlApi
import com.google.gson.reflect.TypeToken
import com.eltetix.statistics.protocol.ProtocolActionEntity
import org.greenrobot.eventbus.EventBus

class TreasureDetailPresenter : BaseTreasurePresenter<BaseView, TreasureModel>() {
    override fun createModel() = TreasureModel()


    /**
     * Shows loading first. A null result toasts the callback's msg and switches the view to its
     * error state. A non-null list, even an empty one, shows content and goes to suc. loginBean!!
     * throws if no login bean is set when checkLogin runs the block.
     */
    fun getLottery(activityPeriodId: String, suc: (ArrayList<LotteryBean>) -> Unit) {
        view.viewHelper?.showLoading()
        checkLogin {
            // The anonymous TypeToken subclass keeps the generic ArrayList<LotteryBean> type for
            // parsing, which a plain class literal would lose to erasure.
            val type = object : TypeToken<ArrayList<LotteryBean>>(){}.type
            val observer = object : TreasureNetCallBack<ArrayList<LotteryBean>>(view, type ) {
                override fun onResult(t: ArrayList<LotteryBean>?) {
                    t?.let {
                        view.viewHelper?.showContent()
                        suc(t)
                    } ?: run {
                        view.activityContext?.toast(msg)
                        view.viewHelper?.showError()
                    }
                }
            }
            mMvpModel.getLotteryList(activityPeriodId, UserDataProvider.loginBean!!.userId).subscribe(observer)
        }
    }

    /**
     * Follows the same loading, content and error flow as getLottery, but expects a single
     * WinnerBean. The request is keyed only by the activity id as a string, without a user id.
     */
    fun getWinner(activityId: Int, suc: (WinnerBean) -> Unit) {
        view.viewHelper?.showLoading()
        checkLogin {
            val type = object : TypeToken<WinnerBean>(){}.type
            val observer = object : TreasureNetCallBack<WinnerBean>(view, type) {
                override fun onResult(t: WinnerBean?) {
                    t?.let {
                        view.viewHelper?.showContent()
                        suc(t)
                    } ?: run {
                        view.activityContext?.toast(msg)
                        view.viewHelper?.showError()
                    }
                }
            }
            mMvpModel.getWinnerList(activityId.toString()).subscribe(observer)
        }
    }

    /**
     * Sets no loading state. If the model hands back a null body, nothing else happens and suc is
     * never called.
     */
    fun getFirstLottery(activityId: Int, activityCode: String, suc: (GainLotteryBean?) -> Unit) {
        val startingDisposable = mMvpModel.getExchangeLottery(activityCode) {
            it?.let {
                it.activityPeriodId = activityId.toString()
                // Channel "1" is what gainLotteryV2 later maps to stat channel "0".
                it.gainChannel = "1"
                // Drops trailing slashes from the base before joining so the path's own leading
                // slash is not doubled. For example, base "B/" and url "/x" give "B/x".
                it.url = "${UrlApi.BASE_URL.trimEnd('/')}${it.url}"
                gainLotteryV2(it, suc)
            }
        }
        // The returned disposable is added to the view's composite only when both exist. Otherwise
        // the request is not tracked there.
        startingDisposable?.let {
            view.compositeDisposable?.add(it)
        }
    }


    /**
     * Ends progress and posts RefreshUserData on every result, success or not. On success it sends
     * the draw stat event with channel "1" mapped to "0", "2" mapped to "1", and anything else to
     * an empty string.
     */
    private fun gainLotteryV2(body: GameRequestBody, suc: (GainLotteryBean?) -> Unit) {
        view.starProgress()
        checkLogin {
            val observer = object : TreasureNetCallBack<GainLotteryBean>(view, GainLotteryBean::class.java) {
                override fun onResult(t: GainLotteryBean?) {
                    view.endProgress(false)
                    EventBus.getDefault().post(RefreshUserData())
                    t?.let {
                        val event = ProtocolActionEntity(EventConstant.INSTANCE.getEVENT_TREASURE_DRAW())
                            .setChannel(
                                when {
                                    body.gainChannel == "1" -> "0"
                                    body.gainChannel == "2" -> "1"
                                    else -> ""
                                }
                            )
                            .setActivityId(
                                "${t.activityId}"
                            )
                        sendUMEvent(event)
                        suc(t)
                    } ?: run {
                        // Codes 10011 and 400 show the insufficient-points text and 10013 shows
                        // the limit text. Any other code shows the server msg. Without an activity
                        // context the localized text falls back to an empty string.
                        val str =
                            if (code.toInt() == 10011 || code.toInt() == 400) view.activityContext?.getString(
                                R.string.point_un_enough
                            )
                                ?: "" else if (code.toInt() == 10013) {
                                view.activityContext?.getString(R.string.reached_the_limit) ?: ""
                            } else msg
                        view.activityContext?.toast(
                            str
                        )
                        // Calling suc(null) lets the caller react to the failure as well as the
                        // toast.
                        suc(null)
                    }
                }
            }
            mMvpModel.getGainLotteryV2(body).subscribe(observer)
        }
    }

    /**
     * Submits by activity id, channel and user id instead of a prepared body. Unlike
     * gainLotteryV2, it posts no RefreshUserData, and on failure it always toasts the raw msg.
     */
    fun gainLottery(activityId: Int, gainChannel: String, suc: (GainLotteryBean?) -> Unit) {
        view.starProgress()
        checkLogin {
            val observer = object : TreasureNetCallBack<GainLotteryBean>(view, GainLotteryBean::class.java) {
                override fun onResult(t: GainLotteryBean?) {
                    view.endProgress(false)

                    t?.let {
                        val event = ProtocolActionEntity(EventConstant.INSTANCE.getEVENT_TREASURE_DRAW())
                            .setChannel(when {
                                gainChannel == "1" -> "0"
                                gainChannel == "2" -> "1"
                                else -> ""
                            }
                            )
                            .setActivityId("${t.activityId}")
                        sendUMEvent(event)
                        suc(t)
                    } ?: run {
                        view.activityContext?.toast(msg)
                        suc(null)
                    }
                }
            }
            mMvpModel.getGainLottery(activityId, gainChannel, UserDataProvider.loginBean!!.userId).subscribe(
                observer
            )
        }
    }


    /**
     * Shows no loading state. A null result is dropped silently and suc is not called.
     */
    fun getActivityDetail(id: Int, suc: (ActItemBean) -> Unit) {
        checkLogin {
            val observer = object : TreasureNetCallBack<ActItemBean>(view, ActItemBean::class.java) {
                override fun onResult(t: ActItemBean?) {
                    t?.let { suc(t) }
                }
            }
            mMvpModel.getActivityDetail(id.toString()).subscribe(observer)
        }
    }
    /**
     * Unwraps UserListBean and passes only its list to suc. A null response never reaches the
     * caller.
     */
    fun getUserList(id: Int, suc: (List<LotteryUserBean>) -> Unit){
        checkLogin {
            val observer = object : TreasureNetCallBack<UserListBean>(view, UserListBean::class.java) {
                override fun onResult(t: UserListBean?) {
                    t?.let { suc(t.list) }
                }
            }
            mMvpModel.getUserList(id.toString()).subscribe(observer)
        }
    }
}
