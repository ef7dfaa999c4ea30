package org.freeman.coffee.view.vary;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps a content view, in its place in the parent, for a loading, error or empty view and back.
 * A click on the error view calls the retry listener.
 */
public class VaryViewHelper {

    private final View contentView;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams params;
    private View currentView;
    private View.OnClickListener retryListener;

    public VaryViewHelper(View contentView) {
        this.contentView = contentView;
        this.parent = (ViewGroup) contentView.getParent();
        this.params = contentView.getLayoutParams();
        this.currentView = contentView;
    }

    public void setOnRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void showLoading() {
        show(new ProgressBar(contentView.getContext()));
    }

    public void showError() {
        TextView error = text("网络不稳定，点击重试");
        error.setOnClickListener(retryListener);
        show(error);
    }

    public void showEmpty() {
        show(text("暂无数据"));
    }

    public void showDefaultEmpty() {
        showEmpty();
    }

    public void showContent() {
        show(contentView);
    }

    private TextView text(String text) {
        TextView view = new TextView(contentView.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void show(View view) {
        if (view == currentView) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeView(currentView);
        parent.addView(view, index, params);
        currentView = view;
    }
}
