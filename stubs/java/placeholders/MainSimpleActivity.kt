/*
 * Build placeholder (not a stand-in): the first commit's ui/simple/MainSimpleActivity.java, which the splash screen
 * opens, is not in the build yet (pom <unbuilt>). Delete this file when ui/simple comes in (the compiler then
 * reports the class twice).
 */
package a.lucky4u.earn.wifimoney.ui.simple

import android.app.Activity

class MainSimpleActivity : Activity()
