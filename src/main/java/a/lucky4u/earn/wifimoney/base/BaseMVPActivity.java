package a.lucky4u.earn.wifimoney.base;

import a.lucky4u.earn.wifimoney.mvp.BasePresenter;
import a.lucky4u.earn.wifimoney.mvp.BaseView;

import android.content.Context;
import android.os.Bundle;

import org.freeman.coffee.view.vary.VaryViewHelper;

import io.reactivex.disposables.CompositeDisposable;

/** A screen with a presenter, which is made and given this screen before the screen sets up its views. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return getComposite();
    }

    @Override
    public VaryViewHelper getViewHelper() {
        return mVaryViewHelper;
    }

    @Override
    public void starProgress() {
        showProgress();
    }

    public void endProgress() {
        endProgress(false);
    }

    @Override
    public void endProgress(boolean error) {
        closeProgress(error);
    }
}
