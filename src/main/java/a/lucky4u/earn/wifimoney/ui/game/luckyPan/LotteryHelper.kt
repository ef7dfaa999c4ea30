package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.mvp.GameModel
import android.view.View
import com.eltetix.commerce.adhelper.AdManager2
import org.freeman.coffee.utils.ToastUtils
import java.util.Random

/**
 * Gives the prize of the slot a spin stopped on to the wheel's listener: the red packet (coins while its countdown
 * runs), a gift (GIFT_B with the box's ad, when it is loaded), or coins. Coins paid at once (CoinType.DIRECT) are drawn from the
 * server here; the other coin types are paid through the listener's video.
 */
class LotteryHelper(private val provider: IConfigProvider) {

    interface OnLuckListener {
        fun giftRedPackage()

        fun giftResult(giftType: GiftType, adView: View?, adIndex: Int)

        fun coinResult(coinType: CoinType, coinCount: String)
    }

    private val random = Random()

    fun result(item: LuckyPanItem, listener: OnLuckListener) {
        val redPackageReady = (provider as? LuckyPanConfigProvider)?.isRedPackageReady ?: true
        when {
            item.type == LuckyPanItem.TYPE_RED_PACKAGE && redPackageReady -> listener.giftRedPackage()
            item.type == LuckyPanItem.TYPE_GIFT -> {
                val adIndex = AppAds.LUCK_PAN_GIFT_B_BANNER
                val ad = AdManager2.getInstance().getAd(adIndex)
                val adView = ad?.ttNativeExpressAd?.expressAdView ?: ad?.gdtNativeExpressView
                // Gift B's box shows its banner: with none loaded (its daily cap, no network) the gift is A.
                val giftType = if (adView == null) GiftType.GIFT_A else provider.giftType
                listener.giftResult(giftType, if (giftType == GiftType.GIFT_B) adView else null, adIndex)
            }
            else -> coins(listener)
        }
    }

    /** A coin amount of the configured ranges (1 to 100) decides how the coins are paid. */
    private fun coins(listener: OnLuckListener) {
        val coinNumber = random.nextInt(MAX_COIN) + 1
        val coinType = provider.getCoinType(coinNumber)
        if (coinType != CoinType.DIRECT) {
            listener.coinResult(coinType, coinNumber.toString())
            return
        }
        val draw = GameModel().getLottery(coinType.id)
        if (draw == null) {
            failed()
            return
        }
        draw.subscribe(object : LuckPanLotteryCallBack() {
            var paid = false

            override fun success(count: Int) {
                paid = true
                listener.coinResult(coinType, count.toString())
            }

            override fun end() {
                if (!paid) failed()
            }
        })
    }

    private fun failed() {
        val app = WiFiMoneyApplication.getApplication()
        ToastUtils.show(app, app.getString(R.string.network_unstable))
    }

    companion object {
        private const val MAX_COIN = 100
    }
}
