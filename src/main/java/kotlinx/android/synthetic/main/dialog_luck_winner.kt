// Views of layout dialog_luck_winner, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.dialog_luck_winner

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.LuckRunView
import android.app.Dialog
import android.widget.FrameLayout
import android.widget.ImageView

val Dialog.luckRun1: LuckRunView get() = findViewById(R.id.luckRun1)
val Dialog.luckRun2: LuckRunView get() = findViewById(R.id.luckRun2)
val Dialog.luckRun3: LuckRunView get() = findViewById(R.id.luckRun3)
val Dialog.iv_up: ImageView get() = findViewById(R.id.iv_up)
val Dialog.iv_down: ImageView get() = findViewById(R.id.iv_down)
val Dialog.iv_dismiss: ImageView get() = findViewById(R.id.iv_dismiss)
val Dialog.iv_coin: ImageView get() = findViewById(R.id.iv_coin)
val Dialog.iv_light: ImageView get() = findViewById(R.id.iv_light)
val Dialog.fl_ad: FrameLayout get() = findViewById(R.id.fl_ad)
