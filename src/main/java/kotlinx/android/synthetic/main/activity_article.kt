// Views of layout activity_article, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.activity_article

import a.lucky4u.earn.wifimoney.R
import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
val Activity.myProgressBar: ProgressBar get() = findViewById(R.id.myProgressBar)
