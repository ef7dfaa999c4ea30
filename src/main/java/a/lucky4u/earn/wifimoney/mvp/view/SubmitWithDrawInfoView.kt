package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.mvp.BaseView

interface SubmitWithDrawInfoView : BaseView {
    /** The server took the withdrawal. */
    fun submitSuc()
}
