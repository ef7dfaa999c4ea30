package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.mvp.BaseView

interface MainView : BaseView {
    /** The user's data (UserDataProvider) is up to date: redraw it. */
    fun backUserInfo()
}
