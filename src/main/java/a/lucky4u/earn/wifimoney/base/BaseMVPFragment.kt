package a.lucky4u.earn.wifimoney.base

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import android.content.Context
import android.support.annotation.LayoutRes
import io.reactivex.disposables.CompositeDisposable
import org.freeman.coffee.view.vary.VaryViewHelper

/** A fragment with a presenter; its progress is the hosting BaseActivity's. */
abstract class BaseMVPFragment<P : BasePresenter<*, *>>(@LayoutRes layoutId: Int) : BaseFragment(layoutId), BaseView {

    @Suppress("UNCHECKED_CAST")
    val presenter: P by lazy { createPresenter().also { (it as BasePresenter<BaseView, *>).attachView(this) } }

    abstract fun createPresenter(): P

    override fun getActivityContext(): Context? = activity

    override fun getCompositeDisposable(): CompositeDisposable = composite

    override fun getViewHelper(): VaryViewHelper? = mVaryViewHelper

    override fun starProgress() {
        (activity as? BaseActivity)?.showProgress()
    }

    fun endProgress() = endProgress(false)

    override fun endProgress(error: Boolean) {
        (activity as? BaseActivity)?.closeProgress(false)
        if (error) mVaryViewHelper?.showError()
    }
}
