// Views of layout activity_data, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.activity_data

import a.lucky4u.earn.wifimoney.R
import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Spinner
import android.widget.TextView

val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.spinner_simple: Spinner get() = findViewById(R.id.spinner_simple)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
