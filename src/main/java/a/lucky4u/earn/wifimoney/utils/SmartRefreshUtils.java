package a.lucky4u.earn.wifimoney.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Paging of a SmartRefreshLayout list: a pull refresh reports (currentPager, totalPager); a load-more moves to
 * the next page and reports (currentPager, totalPager, true), or (..., false) once every page is loaded.
 */
public final class SmartRefreshUtils {
    private final SmartRefreshLayout refreshLayout;
    private int currentPager = 1;
    private int totalPager = 1;

    public SmartRefreshUtils(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /** Back to the first page. */
    public void init() {
        currentPager = 1;
        refreshLayout.setEnableLoadMore(true);
    }

    /** Ends the refresh or load-more under way. */
    public void onComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setCallRefreshListener(final Function2<? super Integer, ? super Integer, Unit> listener) {
        refreshLayout.setOnRefreshListener(() -> listener.invoke(currentPager, totalPager));
    }

    public void setCallLoadMoreListener(final Function3<? super Integer, ? super Integer, ? super Boolean, Unit> listener) {
        refreshLayout.setOnLoadMoreListener(layout -> {
            boolean more = currentPager < totalPager;
            if (more) {
                currentPager++;
            } else {
                layout.finishLoadMore();
            }
            listener.invoke(currentPager, totalPager, more);
        });
    }

    public int getCurrentPager() {
        return currentPager;
    }

    public void setCurrentPager(int currentPager) {
        this.currentPager = currentPager;
    }

    public int getTotalPager() {
        return totalPager;
    }

    public void setTotalPager(int totalPager) {
        this.totalPager = totalPager;
    }
}
