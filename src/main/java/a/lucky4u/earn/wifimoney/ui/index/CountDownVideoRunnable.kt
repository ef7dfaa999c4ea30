/*
 * Switches the video-mission card to its ready state when a countdown finishes. It restyles the
 * reward button, points the fragment's animator at the coin row and starts it, and only then sets
 * the card's click handler. Each lookup uses view!!, so the fragment's view must still exist when
 * this Action runs.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import io.reactivex.functions.Action

internal class CountDownVideoRunnable(val fragment: IndexFragment, val id: Int) : Action {
    override fun run() {
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_get_reward).background = ContextCompat.getDrawable(fragment.context!!, R.drawable.shape_solid_org_r_4)
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_get_reward).text = "去完成"
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_get_reward).setTextColor(Color.WHITE)
        fragment.animatorObject.setTarget(fragment.view!!.findViewById<LinearLayoutCompat>(R.id.linear_coin))
        fragment.animatorObject.start()
        fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_video_mission).setOnClickListener {
            UMSdkHelper.Event("homepage_click").addValue("key1", "2").sendEvent()
            // Each click stores this object's id on the fragment before requesting the mission
            // video ad.
            fragment.activityId = id
            fragment.getMissionVideoAd()
        }
    }
}
