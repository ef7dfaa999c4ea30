// Views of layout dialog_answer_error, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.dialog_answer_error

import a.lucky4u.earn.wifimoney.R
import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.FrameLayout

val Dialog.iv_dismiss: AppCompatImageView get() = findViewById(R.id.iv_dismiss)
val Dialog.view_bt_double: View get() = findViewById(R.id.view_bt_double)
val Dialog.tv_gold: AppCompatTextView get() = findViewById(R.id.tv_gold)
val Dialog.tv_count: AppCompatTextView get() = findViewById(R.id.tv_count)
val Dialog.tv_add_gold: AppCompatTextView get() = findViewById(R.id.tv_add_gold)
val Dialog.cl_2: ConstraintLayout get() = findViewById(R.id.cl_2)
val Dialog.cl_reward: ConstraintLayout get() = findViewById(R.id.cl_reward)
val Dialog.cl_ad: ConstraintLayout get() = findViewById(R.id.cl_ad)
val Dialog.frame_ad: FrameLayout get() = findViewById(R.id.frame_ad)
