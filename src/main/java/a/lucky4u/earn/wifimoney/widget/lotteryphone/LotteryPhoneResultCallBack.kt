package a.lucky4u.earn.wifimoney.widget.lotteryphone

import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean

/** Told by the phone lottery's board: no draws left, or the prize a draw stopped on. */
interface LotteryPhoneResultCallBack {
    fun callTimeOver()

    fun callResult(data: LotteryPhoneBean)
}
