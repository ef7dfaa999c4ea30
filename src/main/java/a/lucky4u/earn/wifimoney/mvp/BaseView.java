package a.lucky4u.earn.wifimoney.mvp;

import android.content.Context;

import org.freeman.coffee.view.vary.VaryViewHelper;

import io.reactivex.disposables.CompositeDisposable;

/** What a presenter asks of its screen. */
public interface BaseView {
    Context getActivityContext();

    /** Collects the screen's requests; they are disposed with the screen. */
    CompositeDisposable getCompositeDisposable();

    /** Swaps the screen's content for loading, error and empty views; null when the screen has none. */
    VaryViewHelper getViewHelper();

    void starProgress();

    void endProgress(boolean error);
}
