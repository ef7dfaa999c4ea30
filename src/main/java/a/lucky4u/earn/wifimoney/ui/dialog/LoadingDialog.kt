/*
 * Shows a full-screen loading overlay that cannot be cancelled and runs a frame animation from
 * construction, so only a call to dismiss closes it.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.ref.WeakReference

class LoadingDialog(activity: Activity) : Dialog(activity, R.style.dialog) {

    /**
     * Held weakly and used only for inflation; the drawable below is loaded from the constructor's
     * activity directly.
     */
    private val act: WeakReference<Activity> = WeakReference(activity)

    init {
        @SuppressLint("InflateParams") val view = LayoutInflater.from(act.get()).inflate(R.layout.dialog_loading, null)
        setContentView(view)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // swallow the back key so the dialog cannot be closed by it
        setOnKeyListener { _, keyCode, _ -> keyCode ==  KeyEvent.KEYCODE_BACK}


        StatusBarUtils.setStatusBar(window!!,Color.WHITE)
        setCanceledOnTouchOutside(false)

        // The cast requires animation_loading to be a frame animation; any other drawable type
        // throws ClassCastException here.
        val animationDrawable = ContextCompat.getDrawable(activity, R.drawable.animation_loading) as AnimationDrawable
        val iv = findViewById<AppCompatImageView>(R.id.iv_loading)
        // The animation is set as the view's background and started at once, so it is already
        // running when show() is called.
        iv.background = animationDrawable
        animationDrawable.start()
    }


}
