package a.lucky4u.earn.wifimoney.base;

import a.lucky4u.earn.wifimoney.mvp.BasePresenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A screen of tabs: the fragments of getFragments() share the container replaceLayout(), one shown at a time; a tab's
 * fragment is added, and so builds its view, only when the tab is first chosen.
 * setDefaultSelect, called before onCreate, picks the first one shown.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseFragmentMVPActivity<P extends BasePresenter> extends BaseMVPActivity<P> {
    protected Fragment[] fragments;
    private int currentSelect;

    /** New fragments, one per tab. */
    public abstract Fragment[] getFragments();

    /** The id of the container of the fragments. */
    public abstract int replaceLayout();

    public void setDefaultSelect(int index) {
        currentSelect = index;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = getFragments();
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = manager.findFragmentByTag(tag(i));
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        chooseFragment(currentSelect);
    }

    /** Shows the fragment at index, adding it the first time it is chosen, and hides the others. */
    public void chooseFragment(int index) {
        if (index < 0 || index >= fragments.length) {
            return;
        }
        currentSelect = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(replaceLayout(), fragments[i], tag(i));
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private static String tag(int index) {
        return "tab_" + index;
    }
}
