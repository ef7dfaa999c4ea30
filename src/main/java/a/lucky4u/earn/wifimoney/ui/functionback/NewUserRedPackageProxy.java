/*
 * Runs the new-user red-package flow: a reward dialog, then a rewarded video or the no-ad path, a
 * lottery request, a result dialog, and an optional doubled second round. Progress is tracked by
 * the type field (none, dialog showing, video showing) and several home flags, one of them static
 * and so shared by all instances. EventBus delivers ad load, fail, dismiss and reward events to
 * the @Subscribe methods, so create must run before any ad is requested; destroy unregisters and
 * cancels pending requests. Pressing recents while the dialog or video is up relaunches the
 * activity, then closes the dialog or requests the lottery early.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ads.AppAds;
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean;
import a.lucky4u.earn.wifimoney.constant.EventConstant;
import a.lucky4u.earn.wifimoney.event.HomeUpEvent;
import a.lucky4u.earn.wifimoney.event.RefreshUserData;
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer;
import a.lucky4u.earn.wifimoney.mvp.GameModel;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;
import a.lucky4u.earn.wifimoney.ui.dialog.LoadingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.events.RewardEvent;
import com.eltetix.commerce.adhelper.homekey.HomeKeyReceiver;
import com.eltetix.commerce.utils.ActivityLauncher;

import com.eltetix.statistics.protocol.UMEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.freeman.coffee.utils.SPUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NewUserRedPackageProxy implements IActivityProxy {
    /**
     * Intent extra key. homeUpActivity sets it to true on the relaunch intent so the relaunched
     * activity can tell how it was started.
     */
    public static String HOME_BACK = "HOME_BACK";
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so it is shared by every instance. It is written directly and through Companion.
     * homeUpActivity acts only while it is true.
     */
    private static boolean isHomeStart;
    private final String TAG;
    private final String TYPE_NO;
    private final String TYPE_RED_PACKAGE_DIALOG;
    private final String TYPE_VIDEO_SHOWING;
    /**
     * Held weakly so the proxy does not keep the activity alive. Steps that build dialogs check
     * get() for null and do nothing once the activity is gone.
     */
    private final WeakReference<Activity> activity;
    private final Function0<Unit> checkSignIn;
    /**
     * Only the dialog from getNewUserRedPackage is kept here, so that homeUpActivity can dismiss
     * it.
     */
    private Dialog currentDialog;
    /**
     * Package-private so NewUserLotteryCallBack can add its subscriptions. It is disposed in
     * destroy.
     */
    CompositeDisposable composite;
    private final GameModel mMvpModel;
    /**
     * Holds one of the three TYPE_ strings and is compared with areEqual, not identity.
     * homeUpActivity acts only for the dialog and video values.
     */
    private String type;
    /**
     * Package-private so NewUserLotteryCallBack can close it when a request ends.
     */
    LoadingDialog loadingDialog;
    /**
     * True only when the lottery was triggered by a recents return during the video.
     * backNewUserLottery then shows the plain result instead of offering the double.
     */
    private boolean isHomeBackVideo;
    /**
     * Instance-level partner of the static isHomeStart. Both must be true for homeUpActivity to
     * relaunch.
     */
    private boolean isHomeStartPrivate;
    /**
     * Latches once the plain lottery has been requested for this round, so a later video dismissal
     * does not request it again. A new dialog clears it.
     */
    private boolean isHomeCtrlResult;
    /**
     * Only the recents key does anything beyond the default. It calls homeUpActivity directly, as
     * if a HomeUpEvent had been posted.
     */
    final HomeKeyReceiver.Callback receiver;

    /**
     * The constructor only stores state and builds the loading dialog. EventBus registration waits
     * for create.
     */
    public NewUserRedPackageProxy(Activity activity, Function0<Unit> checkSignIn) {
        Intrinsics.checkParameterIsNotNull(activity, "act");
        Intrinsics.checkParameterIsNotNull(checkSignIn, "checkSignIn");
        this.checkSignIn = checkSignIn;
        this.TAG = "NewUserRedPackageProxy";
        this.composite = new CompositeDisposable();
        this.activity = new WeakReference<>(activity);
        this.loadingDialog = new LoadingDialog(activity);
        this.TYPE_RED_PACKAGE_DIALOG = "TYPE_RED_PACKAGE_DIALOG";
        this.TYPE_VIDEO_SHOWING = "TYPE_VIDEO_SHOWING";
        this.TYPE_NO = "TYPE_NO";
        this.type = this.TYPE_NO;

        this.receiver = new HomeKeyReceiver.Callback() {
            @Override
            public void onHomePressed() {
                super.onHomePressed();
            }

            @Override
            public void onRecentPressed() {
                super.onRecentPressed();
                NewUserRedPackageProxy.this.homeUpActivity(new HomeUpEvent());
            }
        };
        this.mMvpModel = new GameModel();
    }

    @Override
    public void create() {
        // Must run before any ad load, or the load, fail and dismiss handlers miss their events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Cancels any lottery request still running, so NewUserLotteryCallBack stops receiving it.
        composite.dispose();
        HomeKeyReceiver.unregister(this.receiver);
        EventBus.getDefault().unregister(this);
    }

    public final Function0<Unit> getCheckSignIn() {
        return this.checkSignIn;
    }

    /**
     * Reads the persisted flag. Only backNewUserLottery writes it, after a non-doubled result. It
     * reads false if never written.
     */
    public final boolean isGetNewUserRedPackage() {
        Boolean isGot = SPUtils.getBoolean("IS_GET_NEW_USER_RED_PACKAGE", false);
        Intrinsics.checkExpressionValueIsNotNull(isGot, "SPUtils.getBoolean(Const…_USER_RED_PACKAGE, false)");
        return isGot.booleanValue();
    }

    // Brings the activity back to the front when the user leaves it during the red package dialog or video
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void homeUpActivity(HomeUpEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        WiFiMoneyApplication application = WiFiMoneyApplication.Companion.getApplication();
        if (application != null) {
            application.setLastActivityName("");
        }

        Activity act = this.activity.get();
        // Outside the dialog and video states, type is TYPE_NO and the event only clears the
        // activity names.
        if (act != null && ((Intrinsics.areEqual(this.type, this.TYPE_RED_PACKAGE_DIALOG)) || (Intrinsics.areEqual(this.type, this.TYPE_VIDEO_SHOWING)))) {
            // All three flags must line up. This first run clears the start flags and latches
            // isHomeCtrlResult, so a second recents press in the same round does nothing.
            if (isHomeStart && isHomeStartPrivate && !isHomeCtrlResult) {
                isHomeStart = false;
                isHomeStartPrivate = false;
                isHomeCtrlResult = true;
                Intrinsics.checkExpressionValueIsNotNull(act, "activity");
                // If the activity is finishing, the flags above stay cleared but type is not
                // reset.
                if (!act.isFinishing()) {
                    Intent intent = new Intent(act, act.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(HOME_BACK, true);
                    ActivityLauncher.startActivity(act, intent);
                    MainProcessInitializer.Companion.setLastPauseActivityName("");
                    String type = this.type;
                    if (Intrinsics.areEqual(type, this.TYPE_RED_PACKAGE_DIALOG)) {
                        Dialog dialog = this.currentDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // In the dialog case no lottery is requested; the flow moves straight to
                        // the sign-in check.
                        this.checkSignIn.invoke();
                    } else if (Intrinsics.areEqual(type, this.TYPE_VIDEO_SHOWING)) {
                        _extrasKt.sendUMEvent((new UMEvent("home_window")));
                        // Setting this before the request makes backNewUserLottery show the plain
                        // result dialog rather than the doubling offer.
                        this.isHomeBackVideo = true;
                        this.getNewUserLottery(false);
                    }

                    // Reset only after the branch, which needed the old type to choose its path.
                    this.type = this.TYPE_NO;
                }
            }
        }
    }

    /**
     * Shows the retain dialog. Its confirm action requests the new-user video without arming the
     * recents receiver. Both dismiss actions call dismissClick, and the fourth action does
     * nothing.
     */
    public final void showBackReward(Function0<Unit> dismissClick) {
        Intrinsics.checkParameterIsNotNull(dismissClick, "dismissClick");
        Activity act = this.activity.get();
        if (act != null) {
            // Clears the flags so a result latched in an earlier round does not block this one.
            isHomeStart = false;
            isHomeCtrlResult = false;
            isHomeStartPrivate = false;
            Intrinsics.checkExpressionValueIsNotNull(act, "get");
            (new BackUserRewardDialog(act, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    EventBus.getDefault().post(new RefreshUserData());
                    // With ads off, the same confirm goes through noAdCtrl, which requests the
                    // lottery at once.
                    Boolean isHasAd = UserDataProvider.INSTANCE.isHasAd();
                    Intrinsics.checkExpressionValueIsNotNull(isHasAd, "UserDataProvider.isHasAd()");
                    if (isHasAd) {
                        NewUserRedPackageProxy.this.loadingDialog.show();
                        AdManager2.getInstance().loadAd(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                    } else {
                        NewUserRedPackageProxy.this.noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                    }

                    return Unit.INSTANCE;
                }
            }, new DismissClickAction(dismissClick), new DismissClickSecondAction(dismissClick), NoOpAction.INSTANCE)).show();
            _extrasKt.sendUMEvent((new UMEvent("retain_window")));
            UMSdkHelper.onEvent("retain_window");
        }
    }

    /**
     * Starts a round. It resets the flags, marks the dialog as showing and keeps the dialog in
     * currentDialog. Confirm arms the recents receiver and requests the video. The back action
     * opens the retain dialog through ShowBackDialogAction. The third action clears type and the
     * start flags.
     */
    public final void getNewUserRedPackage(Function0<Unit> backUserDismiss) {
        Intrinsics.checkParameterIsNotNull(backUserDismiss, "backUserDismiss");
        _extrasKt.sendUMEvent((new UMEvent("give_centre")));
        // Every round starts from cleared flags, whatever the previous round left behind.
        isHomeStart = false;
        isHomeCtrlResult = false;
        isHomeStartPrivate = false;
        Activity act = this.activity.get();
        if (act != null) {
            this.type = this.TYPE_RED_PACKAGE_DIALOG;
            // Only the private flag is set now. isHomeStart waits for confirm, so recents before
            // the user confirms changes nothing.
            this.isHomeStartPrivate = true;
            Intrinsics.checkExpressionValueIsNotNull(act, "it");
            this.currentDialog = new NewUserRewardDialog(act, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    EventBus.getDefault().post(new RefreshUserData());
                    // The recents receiver is armed only from here and from ShowBackDialogAction,
                    // once the user confirms. It is unregistered again when the video closes,
                    // fails or is skipped, and in destroy.
                    HomeKeyReceiver.unregister(NewUserRedPackageProxy.this.receiver);
                    HomeKeyReceiver.register(NewUserRedPackageProxy.this.receiver);
                    NewUserRedPackageProxy.Companion.setHomeStart(true);
                    Boolean isHasAd = UserDataProvider.INSTANCE.isHasAd();
                    Intrinsics.checkExpressionValueIsNotNull(isHasAd, "UserDataProvider.isHasAd()");
                    if (isHasAd) {
                        NewUserRedPackageProxy.this.loadingDialog.show();
                        AdManager2.getInstance().loadAd(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                    } else {
                        NewUserRedPackageProxy.this.noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                    }

                    _extrasKt.sendUMEvent((new UMEvent("receive_centre")));
                    return Unit.INSTANCE;
                }
            }, new ShowBackDialogAction(act, this, backUserDismiss), new ResetAction(backUserDismiss));
            if (this.currentDialog != null) {
                Dialog dialog = this.currentDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    public final GameModel getMMvpModel() {
        return this.mMvpModel;
    }

    /**
     * Shows the loading dialog and subscribes a NewUserLotteryCallBack to the lottery for the
     * new-user key. The callback closes the dialog when the request ends and passes a result on to
     * backNewUserLottery, carrying isDouble through unchanged.
     */
    public final void getNewUserLottery(boolean isDouble) {
        this.loadingDialog.show();
        // The class is passed as the Type the callback parses the response into.
        NewUserLotteryCallBack callBack = new NewUserLotteryCallBack(this, isDouble, (Type)LotteryResultBean.class);
        GameModel mMvpModel = this.mMvpModel;
        Observable lottery = mMvpModel.getLottery(LotteryProvider.INSTANCE.getNewUserRedPackage());
        if (lottery != null) {
            // Subscribing calls the callback's onSubscribe, which stores the Disposable in
            // composite.
            lottery.subscribe((Observer)callBack);
        } else {
            // No request without an agreed key: nothing will close the loading dialog but this.
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Picks the result screen. A doubled result shows the amount with moreCoin as the next step. A
     * first result reached through a recents return shows the amount with the sign-in check next.
     * Any other first result offers the doubling dialog.
     */
    public final void backNewUserLottery(LotteryResultBean result, boolean isDouble, Function0<Unit> moreCoin) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(moreCoin, "moreCoin");
        Activity act = this.activity.get();
        if (act != null) {
            // Only the first award's content is shown, so the awards list must not be empty.
            String content = ((LotteryResultBean.Award)result.getAwards().get(0)).getContent();
            if (isDouble) {
                Intrinsics.checkExpressionValueIsNotNull(act, "act");
                (new NewUserRewardResultDialog(act, content, new MoreCoinAction(moreCoin))).show();
                // The tab value "0" marks the doubled result; "1" below marks the recents-return
                // result.
                HashMap hashMap = new HashMap();
                hashMap.put("user", "0");
                UMEvent umEvent = (new UMEvent("results_centre")).setTab((String)hashMap.get("user"));
                Intrinsics.checkExpressionValueIsNotNull(umEvent, "ProtocolActionEntity(\n  …).setTab(hashMap[\"user\"])");
                _extrasKt.sendUMEvent(umEvent);
            } else {
                // Written for every non-doubled result, before either dialog, so
                // isGetNewUserRedPackage turns true even if the user never doubles.
                SPUtils.putBoolean("IS_GET_NEW_USER_RED_PACKAGE", true);
                if (this.isHomeBackVideo) {
                    Intrinsics.checkExpressionValueIsNotNull(act, "act");
                    (new NewUserRewardResultDialog(act, content, new CheckSignInAction())).show();
                    HashMap hashMap = new HashMap();
                    hashMap.put("user", "1");
                    UMEvent umEvent = (new UMEvent("results_centre")).setTab((String)hashMap.get("user"));
                    Intrinsics.checkExpressionValueIsNotNull(umEvent, "ProtocolActionEntity(\n  …).setTab(hashMap[\"user\"])");
                    _extrasKt.sendUMEvent(umEvent);
                } else {
                    // Reached after a normal video close or the no-ad path, where isHomeBackVideo
                    // was cleared. Accepting loads the doubled video; declining goes to the
                    // sign-in check.
                    String giveDoubleCentreEvent = EventConstant.INSTANCE.getEVENT_GIVE_DBCENTRE();
                    _extrasKt.sendUMEvent((new UMEvent(giveDoubleCentreEvent)));
                    Intrinsics.checkExpressionValueIsNotNull(act, "act");
                    (new NewUserRewardDoubleDialog(act, new ReceiveDoubleAction(), new CheckSignInDoubleAction())).show();
                }
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadFail(FailEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.loadingDialog.dismiss();
        if ((event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) || (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO())) {
            HomeKeyReceiver.unregister(this.receiver);
            ToastUtils.showToast(this.activity.get(), "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    // Used when no ad may be shown: acts as if the video had been watched and closed
    final void noAdCtrl(int adId) {
        // The first block marks the single video as showing, the way onVideoAdLoadSuccess does.
        // The second block then undoes it the way onVideoAdDismiss does, so one call walks load,
        // show and close.
        if (adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
            this.type = this.TYPE_VIDEO_SHOWING;
            NewUserRedPackageProxy.Companion.setHomeStart(true);
            this.isHomeStartPrivate = true;
        }

        if (adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
            HomeKeyReceiver.unregister(this.receiver);
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            if (!this.isHomeCtrlResult) {
                this.isHomeCtrlResult = true;
                this.type = this.TYPE_NO;
                NewUserRedPackageProxy.Companion.setHomeStart(false);
                this.isHomeStartPrivate = false;
                this.isHomeBackVideo = false;
                this.getNewUserLottery(false);
            }
        } else if (adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO()) {
            HomeKeyReceiver.unregister(this.receiver);
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            this.type = this.TYPE_NO;
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            this.isHomeStartPrivate = false;
            this.getNewUserLottery(true);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadSuccess(AdLoadEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if ((event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) || (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO())) {
            this.loadingDialog.dismiss();
            // Only the single video marks the type and start flags. The doubled video is shown
            // without changing them.
            if (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
                this.type = this.TYPE_VIDEO_SHOWING;
                NewUserRedPackageProxy.Companion.setHomeStart(true);
                this.isHomeStartPrivate = true;
            }

            this.showAd(event.adId);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoReward(RewardEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
            ;
        } else if (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO()) {
            ;
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdDismiss(DismissEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
            HomeKeyReceiver.unregister(this.receiver);
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            // homeUpActivity latches this when it relaunches during the video and requests the
            // lottery itself, so the later close skips a second request.
            if (!this.isHomeCtrlResult) {
                this.isHomeCtrlResult = true;
                this.type = this.TYPE_NO;
                NewUserRedPackageProxy.Companion.setHomeStart(false);
                this.isHomeStartPrivate = false;
                // Cleared so backNewUserLottery offers the doubling dialog rather than the plain
                // result.
                this.isHomeBackVideo = false;
                this.getNewUserLottery(false);
            }
        } else if (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO()) {
            HomeKeyReceiver.unregister(this.receiver);
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            this.type = this.TYPE_NO;
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            this.isHomeStartPrivate = false;
            this.getNewUserLottery(true);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdReward(RewardEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if ((event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) || (event.adId == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO())) {
            AdWrapper adObject = event.ad;
            Intrinsics.checkExpressionValueIsNotNull(adObject, "event.adObject");
            AdRequest2 requestParam = adObject.getRequestParam();
            Intrinsics.checkExpressionValueIsNotNull(requestParam, "event.adObject.adRequestParam");
            int moduleId = requestParam.getModuleId();
            adObject = event.ad;
            Intrinsics.checkExpressionValueIsNotNull(adObject, "event.adObject");
            AdConfigInfo loaderParam = adObject.getLoaderParam();
            Intrinsics.checkExpressionValueIsNotNull(loaderParam, "event.adObject.loaderParam");
            String adId = loaderParam.getAdId();
            UMEvent umEvent = (new UMEvent("VideoAD_finish")).setModuleId(String.valueOf(moduleId)).setEntry(adId);
            Intrinsics.checkExpressionValueIsNotNull(umEvent, "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
            _extrasKt.sendUMEvent(umEvent);
        }

    }

    /**
     * Shows the first ad kind present in the loaded wrapper, each after a getting_red_package
     * toast, and logs VideoAD_start. If no wrapper exists for the id, nothing happens.
     */
    private final void showAd(int adId) {
        SafeAdWrapper safeAdWrapper = AdManager2.getInstance().getAdWrapper(adId);
        AdWrapperApi adWrapper = safeAdWrapper != null ? safeAdWrapper.getOriginWrapper() : null;
        if (adWrapper != null) {
            // Kinds are tried in this fixed order, and only the first non-null one is shown.
            if (adWrapper.getExtraAd() != null) {
                MainProcessInitializer.Companion companion = MainProcessInitializer.Companion;
                Activity act = this.activity.get();
                companion.showVideoToast(act != null ? act.getString(R.string.getting_red_package) : null);
                adWrapper.getExtraAd().show(this.activity.get());
                this.videoEvent(adWrapper);
            } else if (adWrapper.getTtRewardVideoAd() != null) {
                MainProcessInitializer.Companion companion = MainProcessInitializer.Companion;
                Activity act = this.activity.get();
                companion.showVideoToast(act != null ? act.getString(R.string.getting_red_package) : null);
                this.videoEvent(adWrapper);
                adWrapper.getTtRewardVideoAd().showRewardVideoAd(this.activity.get());
            } else if (adWrapper.getGdtRewardVideoAd() != null) {
                MainProcessInitializer.Companion companion = MainProcessInitializer.Companion;
                Activity act = this.activity.get();
                companion.showVideoToast(act != null ? act.getString(R.string.getting_red_package) : null);
                adWrapper.getGdtRewardVideoAd().showAD();
                this.videoEvent(adWrapper);
            } else if (adWrapper.getTtFullScreenVideoAd() != null) {
                MainProcessInitializer.Companion companion = MainProcessInitializer.Companion;
                Activity act = this.activity.get();
                companion.showVideoToast(act != null ? act.getString(R.string.getting_red_package) : null);
                adWrapper.getTtFullScreenVideoAd().showFullScreenVideoAd(this.activity.get());
                this.videoEvent(adWrapper);
            } else {
                // The wrapper holds none of the known kinds, so the ad is reloaded. The loading
                // dialog is already closed at this point.
                AdManager2.getInstance().reloadAd(adId);
            }

        }
    }

    /**
     * Logs VideoAD_start only when the wrapper is an AdWrapper; other AdWrapperApi kinds send
     * nothing.
     */
    private final void videoEvent(AdWrapperApi adWrapper) {
        if (adWrapper instanceof AdWrapper) {
            AdRequest2 requestParam = ((AdWrapper)adWrapper).getRequestParam();
            Intrinsics.checkExpressionValueIsNotNull(requestParam, "adWrapper.adRequestParam");
            int moduleId = requestParam.getModuleId();
            AdConfigInfo loaderParam = ((AdWrapper)adWrapper).getLoaderParam();
            Intrinsics.checkExpressionValueIsNotNull(loaderParam, "adWrapper.loaderParam");
            String adId = loaderParam.getAdId();
            UMEvent umEvent = (new UMEvent("VideoAD_start")).setModuleId(String.valueOf(moduleId)).setEntry(adId);
            Intrinsics.checkExpressionValueIsNotNull(umEvent, "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
            _extrasKt.sendUMEvent(umEvent);
        }

    }

    /**
     * Next step after the plain result dialog: the proxy's sign-in check.
     */
    private final class CheckSignInAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            NewUserRedPackageProxy.this.getCheckSignIn().invoke();
        }

        CheckSignInAction() {
            super(0);
        }
    }

    /**
     * Accept action of the doubling dialog. It follows the single-video request pattern but uses
     * the doubled video id, which the dismiss and no-ad paths answer with a doubled lottery.
     */
    private final class ReceiveDoubleAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            Boolean isHasAd = UserDataProvider.INSTANCE.isHasAd();
            Intrinsics.checkExpressionValueIsNotNull(isHasAd, "UserDataProvider.isHasAd()");
            if (isHasAd) {
                NewUserRedPackageProxy.this.loadingDialog.show();
                AdManager2.getInstance().loadAd(AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO());
            } else {
                // With ads off, noAdCtrl requests the doubled lottery directly, and its own
                // loading dialog replaces the one shown above.
                NewUserRedPackageProxy.this.noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO());
            }
            _extrasKt.sendUMEvent(new UMEvent(EventConstant.INSTANCE.getEVENT_RECEIVE_DBCENTRE()));
        }

        ReceiveDoubleAction() {
            super(0);
        }
    }

    /**
     * Decline action of the doubling dialog: it goes straight to the sign-in check.
     */
    private final class CheckSignInDoubleAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            NewUserRedPackageProxy.this.getCheckSignIn().invoke();
        }

        CheckSignInDoubleAction() {
            super(0);
        }
    }

    /**
     * Third action of the new-user reward dialog. It clears type and both start flags, so recents
     * afterwards is ignored.
     */
    private final class ResetAction extends Lambda implements Function0 {
        final Function0 backUserDismiss;

        @Override
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            NewUserRedPackageProxy.this.type = NewUserRedPackageProxy.this.TYPE_NO;
            NewUserRedPackageProxy.Companion.setHomeStart(false);
            NewUserRedPackageProxy.this.isHomeStartPrivate = false;
        }

        ResetAction(Function0 backUserDismiss) {
            super(0);
            this.backUserDismiss = backUserDismiss;
        }
    }

    /**
     * Static accessors for isHomeStart and HOME_BACK. The instance methods write the flag both
     * through here and directly.
     */
    public static final class Companion {
        private Companion() {
        }

        public final boolean isHomeStart() {
            return NewUserRedPackageProxy.isHomeStart;
        }

        public final void setHomeStart(boolean homeStart) {
            NewUserRedPackageProxy.isHomeStart = homeStart;
        }

        public final String getHOME_BACK() {
            return NewUserRedPackageProxy.HOME_BACK;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
