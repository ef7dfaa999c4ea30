/*
 * Decides when to post a tip prompt for one of three entry points (app, sign-in, me page) and
 * which of three tip kinds that prompt carries. create() seeds a timestamp in preferences for each
 * entry. enterModel() compares that entry's timestamp with the matching interval configured in
 * UserDataProvider. Once the interval has passed, it posts the config bean on the default
 * EventBus, resets the entry's timestamp, advances a stored rotation of tip kinds and sends a
 * statistics event. The two private helpers only turn the entry and tip kind into event codes.
 */
package a.lucky4u.earn.wifimoney.ui.enterfunctiontip;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.bean.EnterFunctionTipBean;
import a.lucky4u.earn.wifimoney.constant.EventConstant;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.freeman.coffee.utils.PreferencesUtil;
import org.greenrobot.eventbus.EventBus;

import com.eltetix.statistics.protocol.ProtocolActionEntity;

public final class EnterFunctionTipProxy implements IActivityProxy {

    /**
     * Used only to label the log line written for each posted bean.
     */
    private final String TAG = EnterFunctionTipProxy.class.getSimpleName();
    /**
     * Held weakly so this proxy does not keep the activity from being collected after it is gone.
     */
    private final WeakReference<BaseActivity> activity;
    /**
     * Disposed in destroy(); once disposed, any disposable added to it later is disposed at once.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Entry codes compared with EnterFunctionTipBean.getEnter(); getGuideShowTab sends the same
     * strings unchanged as the statistics tab.
     */
    public static final String TYPE_ENTER_APP = "0";
    public static final String TYPE_ENTER_ME = "2";
    public static final String TYPE_ENTER_SIGN_IN = "1";
    /**
     * Tip kinds that enterModel cycles through and stores under LAST_TIME_SHOW_TYPE;
     * getGuideShowEnter maps each to an enter code of 0, 1 or 2.
     */
    public static final String TYPE_TIP_IDIOM_GAME = "TYPE_TIP_IDIOM_GAME";
    public static final String TYPE_TIP_LUCK_PAN = "TYPE_TIP_LUCK_PAN";
    public static final String TYPE_TIP_SCRATCH_CARD = "TYPE_TIP_SCRATCH_CARD";

    public EnterFunctionTipProxy(BaseActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
    public void create() {
        // On first start, the intervals are counted from now
        Long lastTime = PreferencesUtil.get("LAST_TIME_ENTER_APP", 0L);
        // A stored 0 means the key was never seeded, so only that case is overwritten; an existing
        // time is kept, so creating the activity again does not restart the countdown.
        if (lastTime != null && lastTime.longValue() == 0) {
            PreferencesUtil.put("LAST_TIME_ENTER_APP", Long.valueOf(System.currentTimeMillis()));
        }
        Long lastTime2 = PreferencesUtil.get("LAST_TIME_ENTER_SIGN_IN", 0L);
        if (lastTime2 != null && lastTime2.longValue() == 0) {
            PreferencesUtil.put("LAST_TIME_ENTER_SIGN_IN", Long.valueOf(System.currentTimeMillis()));
        }
        Long lastTime3 = PreferencesUtil.get("LAST_TIME_ENTER_ME", 0L);
        if (lastTime3 != null && lastTime3.longValue() == 0) {
            PreferencesUtil.put("LAST_TIME_ENTER_ME", Long.valueOf(System.currentTimeMillis()));
        }
    }

    @Override // a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
    public void resume() {
    }

    @Override // a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
    public void stop() {
    }

    @Override // a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
    public void destroy() {
        this.composite.dispose();
    }

    /**
     * Called with one of the TYPE_ENTER_* codes. An empty config list, or no bean whose getEnter()
     * equals enter, means no tip; only the first matching bean is used.
     */
    public final void enterModel(String enter) {
        ArrayList<EnterFunctionTipBean> data = UserDataProvider.INSTANCE.getEnterFunctionData();
        if (!(data.isEmpty())) {
            EnterFunctionTipBean match = null;
            Iterator it = data.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                EnterFunctionTipBean item = (EnterFunctionTipBean) it.next();
                if (enter.equals(item.getEnter())) {
                    match = item;
                    break;
                }
            }
            EnterFunctionTipBean bean = match;
            if (bean != null) {
                // The interval is read as minutes, since 60 * interval * 1000 turns it into
                // milliseconds; "1.5" waits 90000 ms. A non-numeric string makes parseFloat throw
                // NumberFormatException out of this method.
                float interval = (float) Float.parseFloat(bean.getInterval());
                long now = System.currentTimeMillis();
                // Stays 0 for an entry code outside the three cases, and the check below then
                // shows nothing.
                Long lasShowTime = 0L;
                switch (bean.getEnter()) {
                    case TYPE_ENTER_APP:
                        lasShowTime = PreferencesUtil.get("LAST_TIME_ENTER_APP", 0L);
                        // If create() never seeded this key, it is seeded here; the local value
                        // stays 0, so this call shows nothing and the interval starts from now.
                        if (lasShowTime != null && lasShowTime.longValue() == 0) {
                            PreferencesUtil.put("LAST_TIME_ENTER_APP", Long.valueOf(now));
                        }
                        break;
                    case TYPE_ENTER_SIGN_IN:
                        lasShowTime = PreferencesUtil.get("LAST_TIME_ENTER_SIGN_IN", 0L);
                        if (lasShowTime != null && lasShowTime.longValue() == 0) {
                            PreferencesUtil.put("LAST_TIME_ENTER_SIGN_IN", Long.valueOf(now));
                        }
                        break;
                    case TYPE_ENTER_ME:
                        lasShowTime = PreferencesUtil.get("LAST_TIME_ENTER_ME", 0L);
                        if (lasShowTime != null && lasShowTime.longValue() == 0) {
                            PreferencesUtil.put("LAST_TIME_ENTER_ME", Long.valueOf(now));
                        }
                        break;
                }
                if (lasShowTime == null || lasShowTime.longValue() != 0) {
                    // Proceeds only once at least the interval has passed: with interval 1.5 and
                    // the last show 60000 ms ago, 60000 < 90000 and nothing happens; at 90000 ms
                    // or later the tip is shown.
                    if (!(((float) (now - lasShowTime.longValue())) < 60 * interval * 1000)) {
                        // The LUCK_PAN default makes the very first tip the luck pan.
                        String windowType = PreferencesUtil.get("LAST_TIME_SHOW_TYPE", TYPE_TIP_LUCK_PAN);
                        // The tip types take turns: luck pan, scratch card, idiom game
                        if (windowType != null) {
                            // The kind just read is the one shown, and only the stored value
                            // advances: a stored LUCK_PAN shows the luck pan and leaves
                            // SCRATCH_CARD for next time. A stored value outside the three kinds
                            // is shown as is and never advanced.
                            switch (windowType) {
                                case TYPE_TIP_LUCK_PAN:
                                    PreferencesUtil.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_SCRATCH_CARD);
                                    break;
                                case TYPE_TIP_SCRATCH_CARD:
                                    PreferencesUtil.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_IDIOM_GAME);
                                    break;
                                case TYPE_TIP_IDIOM_GAME:
                                    PreferencesUtil.put("LAST_TIME_SHOW_TYPE", TYPE_TIP_LUCK_PAN);
                                    break;
                            }
                        }
                        // The guide field carries the chosen kind to subscribers that receive the
                        // bean from the EventBus.
                        bean.setGuide(windowType);
                        LogUtil.e(this.TAG, bean.toString());
                        EventBus.getDefault().post(bean);
                        // Only this entry's timestamp is reset to now, so each entry keeps its own
                        // countdown and waits a full interval before its next tip.
                        switch (bean.getEnter()) {
                            case TYPE_ENTER_APP:
                                PreferencesUtil.put("LAST_TIME_ENTER_APP", Long.valueOf(now));
                                break;
                            case TYPE_ENTER_SIGN_IN:
                                PreferencesUtil.put("LAST_TIME_ENTER_SIGN_IN", Long.valueOf(now));
                                break;
                            case TYPE_ENTER_ME:
                                PreferencesUtil.put("LAST_TIME_ENTER_ME", Long.valueOf(now));
                                break;
                        }
                        // Reports the entry code as the tab and the tip kind as the enter code; an
                        // app-entry tip showing the scratch card gives tab "0" and enter "1".
                        ProtocolActionEntity guideShowEvent = new ProtocolActionEntity(EventConstant.INSTANCE.getEVENT_GUIDE_SHOW()).setTab(getGuideShowTab(bean.getEnter())).setEnter(getGuideShowEnter(windowType));
                        _extrasKt.sendUMEvent(guideShowEvent);
                    }
                }
            }
        }
    }

    /**
     * Returns the three known entry codes unchanged and "" for any other value.
     */
    private final String getGuideShowTab(String enter) {
        switch (enter) {
            case TYPE_ENTER_APP:
                return TYPE_ENTER_APP;
            case TYPE_ENTER_SIGN_IN:
                return TYPE_ENTER_SIGN_IN;
            case TYPE_ENTER_ME:
                return TYPE_ENTER_ME;
        }
        return "";
    }

    /**
     * Maps LUCK_PAN, SCRATCH_CARD and IDIOM_GAME to "0", "1" and "2"; any other kind yields "".
     */
    private final String getGuideShowEnter(String windowType) {
        switch (windowType) {
            case TYPE_TIP_LUCK_PAN:
                return "0";
            case TYPE_TIP_SCRATCH_CARD:
                return "1";
            case TYPE_TIP_IDIOM_GAME:
                return "2";
        }
        return "";
    }
}
