/*
 * Build placeholder (not a stand-in): the first commit's ui/MainActivity.kt, which MainProcessInitializer opens after
 * the permission guide, is not in the build yet (pom <unbuilt>). Delete this file when ui/MainActivity.kt comes in.
 */
package a.lucky4u.earn.wifimoney.ui

import android.app.Activity

open class MainActivity : Activity()
