// Views of layout activity_main, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.activity_main

import a.lucky4u.earn.wifimoney.R
import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import org.freeman.coffee.view.bottom_bar.BottomBar

val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.bottomBar: BottomBar get() = findViewById(R.id.bottomBar)
