// Views of layout activity_idiom_game, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.activity_idiom_game

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.idiom.IdiomSelectTextView
import a.lucky4u.earn.wifimoney.widget.idiom.IdiomView
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

val Activity.iv_decoration: ImageView get() = findViewById(R.id.iv_decoration)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.idiom_view: IdiomView get() = findViewById(R.id.idiom_view)
val Activity.tv_rule: TextView get() = findViewById(R.id.tv_rule)
val Activity.tv_reward_count: TextView get() = findViewById(R.id.tv_reward_count)
val Activity.tv_can_play_time: TextView get() = findViewById(R.id.tv_can_play_time)
val Activity.tv_answer_right_count: TextView get() = findViewById(R.id.tv_answer_right_count)
val Activity.tv_msg: TextView get() = findViewById(R.id.tv_msg)
val Activity.tv_select_1: IdiomSelectTextView get() = findViewById(R.id.tv_select_1)
val Activity.tv_select_2: IdiomSelectTextView get() = findViewById(R.id.tv_select_2)
val Activity.tv_select_3: IdiomSelectTextView get() = findViewById(R.id.tv_select_3)
val Activity.tv_select_4: IdiomSelectTextView get() = findViewById(R.id.tv_select_4)
val Activity.tv_select_5: IdiomSelectTextView get() = findViewById(R.id.tv_select_5)
val Activity.tv_select_6: IdiomSelectTextView get() = findViewById(R.id.tv_select_6)
val Activity.tv_select_7: IdiomSelectTextView get() = findViewById(R.id.tv_select_7)
val Activity.tv_select_8: IdiomSelectTextView get() = findViewById(R.id.tv_select_8)
val Activity.tv_get_more_reward: View get() = findViewById(R.id.tv_get_more_reward)
val Activity.cl_result: View get() = findViewById(R.id.cl_result)
