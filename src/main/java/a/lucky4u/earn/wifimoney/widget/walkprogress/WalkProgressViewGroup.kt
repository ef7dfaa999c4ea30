/*
 * A RelativeLayout that inflates a layout holding six CoinView bubbles, tags each with its slot
 * index, and lets callers show, dismiss or attach click handling to a bubble by that index. Clicks
 * report the bubble's position, its id_2 and whether its text differs from "?". getNotShowPosition
 * gathers the hidden slots in random order.
 */
package a.lucky4u.earn.wifimoney.widget.walkprogress

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

class WalkProgressViewGroup : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes)

    val TAG: String = "WalkProgressViewGroup"

    /**
     * Fixed at six slots to match the six ids looked up in initView, so any index outside 0..5
     * throws.
     */
    private val coinViews: Array<CoinView?> = Array(6) { null }

    // Placed after the properties so coinViews is initialized before initView runs.
    init {
        initView()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_walk_progress, this)

        coinViews[0] = findViewById(R.id.coin1)
        coinViews[1] = findViewById(R.id.coin2)
        coinViews[2] = findViewById(R.id.coin3)
        coinViews[3] = findViewById(R.id.coin4)
        coinViews[4] = findViewById(R.id.coin5)
        coinViews[5] = findViewById(R.id.coin6)

        // Each view's position equals its array index, so click callbacks and getNotShowPosition
        // can report slot numbers without a separate lookup.
        coinViews.forEachIndexed { index, coinView ->
            coinView?.position = index
        }
    }


    fun showQiPaoCoin(
        index: Int,
        text: String,
        id: String,
        animate: Boolean = false
    ) {
        coinViews[index]?.show(text, id, animate)
    }


    fun setQiPaoClickListener(position: Int, coinClickListener: CoinClickListener) {
        coinViews[position]?.setOnClickListener {
            LogUtil.e(TAG, "click position is $position")
            // Reads the view's values when the click happens, not when the listener is registered.
            coinViews[position]!!.let {
                coinClickListener.coinClickListener(it.position, it.id_2, it.text != "?")
            }
        }
    }

    fun dismissCoin(position: Int, animate: Boolean = true, animationEnd: () -> Unit) {
        coinViews[position]?.dismiss(animate, animationEnd)
    }


    fun getNotShowPosition(): ArrayList<Int> {
        val tempList = arrayListOf<Int>()
        for (index in coinViews.indices) {
            if (!coinViews[index]?.isShow!!) {
                tempList.add(coinViews[index]!!.position)
            }
        }
        // Shuffled, so the order of free slots differs between calls; the list is empty when every
        // bubble is showing.
        tempList.shuffle()
        return tempList
    }

    fun getCoinSize(): Int {
        return coinViews.size
    }
}
