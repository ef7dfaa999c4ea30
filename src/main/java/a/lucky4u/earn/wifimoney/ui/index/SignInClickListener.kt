/*
 * Forwards every click on the attached view to the proxy's clickSignIn, whatever view was clicked.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.ui.functionback.SignInProxy
import android.view.View

class SignInClickListener(val proxy: SignInProxy) : View.OnClickListener {
    override fun onClick(v: View?) {
        proxy.clickSignIn()
    }
}
