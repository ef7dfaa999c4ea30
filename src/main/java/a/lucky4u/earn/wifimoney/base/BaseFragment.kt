package a.lucky4u.earn.wifimoney.base

import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import org.freeman.coffee.view.vary.VaryViewHelper

/**
 * Base of the app's fragments: the layout, the loading / error views around the view that setMainView() names,
 * the requests to dispose with the fragment, and onVisible() each time a hidden tab is shown again.
 */
abstract class BaseFragment(@LayoutRes private val layoutId: Int) : Fragment() {
    val TAG: String = javaClass.simpleName
    val composite = CompositeDisposable()
    var rootView: View? = null
        private set
    var mVaryViewHelper: VaryViewHelper? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(layoutId, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainView = setMainView()
        if (mainView != 0) {
            mVaryViewHelper = VaryViewHelper(view.findViewById(mainView))
        }
    }

    /** The id of the view that the loading, error and empty views stand in for; 0 for none. */
    open fun setMainView(): Int = 0

    /** Called each time the fragment is shown again after being hidden. */
    open fun onVisible() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onVisible()
    }

    fun <T : View> findViewById(id: Int): T? = rootView?.findViewById(id)

    /** The fragment's view; only between onCreateView and onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun openActivity(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(context, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        composite.clear()
        rootView = null
        mVaryViewHelper = null
    }

    override fun onDestroy() {
        composite.dispose()
        super.onDestroy()
    }
}
