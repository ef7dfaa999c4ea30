package a.lucky4u.earn.wifimoney.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import org.freeman.coffee.view.vary.VaryViewHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: the content view and its set-up, the loading / error views around the view that
 * setMainView() names (a click on the error view calls netError()), a progress dialog, the requests to dispose
 * with the screen, and closing the screen by swiping from its left edge.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected VaryViewHelper mVaryViewHelper;
    private final CompositeDisposable composite = new CompositeDisposable();
    private Dialog progressDialog;
    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;
    private float swipeStartY;

    protected abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        int mainView = setMainView();
        if (mainView != 0) {
            mVaryViewHelper = new VaryViewHelper(findViewById(mainView));
            mVaryViewHelper.setOnRetryListener(v -> netError());
        }
        initView(savedInstanceState);
    }

    /** The id of the view that the loading, error and empty views stand in for; 0 for none. */
    public int setMainView() {
        return 0;
    }

    /** A click on the error view: load again. */
    public void netError() {
    }

    public CompositeDisposable getComposite() {
        return composite;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void closeProgress() {
        closeProgress(false);
    }

    /** Closes the progress dialog; after a failure the error view takes the main view's place. */
    public void closeProgress(boolean isError) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isError && mVaryViewHelper != null) {
            mVaryViewHelper.showError();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** A drag that starts at the left edge and goes right over a third of the width closes the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int edge = ViewConfiguration.get(this).getScaledEdgeSlop() * 2;
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeStartX;
                    if (swipeStartX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f
                            && Math.abs(ev.getY() - swipeStartY) < dx / 2) {
                        swipeStartX = -1;
                        finish();
                        return true;
                    }
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        composite.dispose();
        super.onDestroy();
    }
}
