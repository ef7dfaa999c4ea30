/*
 * Base dialog whose show keeps a single registered dialog on screen through a static list shared
 * by every subclass. show does nothing while the owning activity is finishing. Otherwise it
 * dismisses and unlists every dialog already in the list, adds itself, shows, and then clears the
 * application's last activity name. onDetachedFromWindow takes the dialog out of the list again
 * and unregisters it from EventBus if a subclass registered it.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class BaseDialog extends Dialog {

    /**
     * Held strongly for the dialog's whole life; show checks it before doing anything.
     */
    private final Activity activity;

    public final Activity getActivity() {
        return activity;
    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        //Activity在销毁状态时不显示Dialog
        if (activity.isFinishing()) {
            // An early return here also leaves the list and the dialogs already showing untouched.
            return;
        }
        //取消dialog列表中其他对话框
        Iterator<BaseDialog> iterator = dialogList.iterator();
        // The dialogs that are showing are dismissed; every earlier dialog leaves the list.
        while (iterator.hasNext()) {
            BaseDialog next = iterator.next();
            // Removal goes through the iterator because removing from the list directly inside the
            // loop would throw ConcurrentModificationException on the next step.
            iterator.remove();
            if (next.isShowing()) {
                next.dismiss();
            }
        }
        dialogList.add(this);
        super.show();

        WiFiMoneyApplication application = WiFiMoneyApplication.Companion.getApplication();
        if (application != null) {
            // This runs after every completed show, and only when the application instance is not
            // null.
            application.setLastActivityName("");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs on dismiss and when the activity goes with the dialog still showing, which calls no
     * dismiss: the list and EventBus then let the dialog go.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dialogList.remove(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<BaseDialog> getDialogList() {
            return dialogList;
        }

    }

    /**
     * Filled only by show and emptied by show and onDetachedFromWindow, so right after a show it
     * holds just the dialog that was shown.
     */
    public static final ArrayList<BaseDialog> dialogList = new ArrayList<>();
    /**
     * The Companion exposes this same static list through getDialogList.
     */
    public static final BaseDialog.Companion Companion = new BaseDialog.Companion();
}
