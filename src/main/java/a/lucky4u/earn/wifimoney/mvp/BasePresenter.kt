package a.lucky4u.earn.wifimoney.mvp

/** A presenter with its screen (attached by the base screens between create and destroy) and its model. */
abstract class BasePresenter<V : BaseView, M> {
    lateinit var view: V

    val mMvpModel: M by lazy { createModel() }

    abstract fun createModel(): M

    fun attachView(view: V) {
        this.view = view
    }
}
