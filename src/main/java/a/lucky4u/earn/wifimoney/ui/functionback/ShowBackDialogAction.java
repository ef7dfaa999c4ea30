/*
 * Opens a BackUserRewardDialog on the stored activity when the new-user reward dialog fires its
 * back action, and logs a retain_window event. The dialog's confirm action posts RefreshUserData,
 * re-arms the proxy's recents receiver and sets the shared start flag. It then either shows the
 * loading dialog and loads the new-user video, or calls noAdCtrl when no ad may be shown. The
 * other three dialog actions each call backUserDismiss.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ads.AppAds;
import a.lucky4u.earn.wifimoney.event.RefreshUserData;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;

import android.app.Activity;

import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.homekey.HomeKeyReceiver;

import com.eltetix.statistics.protocol.UMEvent;

import org.greenrobot.eventbus.EventBus;

final class ShowBackDialogAction extends Lambda implements Function0 {
    final Activity act;
    final Function0 backUserDismiss;
    final NewUserRedPackageProxy proxy;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        Activity activity = this.act;
        Intrinsics.checkExpressionValueIsNotNull(activity, "it");
        (new BackUserRewardDialog(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                EventBus.getDefault().post(new RefreshUserData());
                HomeKeyReceiver.unregister(ShowBackDialogAction.this.proxy.receiver);
                HomeKeyReceiver.register(ShowBackDialogAction.this.proxy.receiver);
                // This arms homeUpActivity only together with the proxy's private flag and a
                // matching type, which getNewUserRedPackage set earlier.
                NewUserRedPackageProxy.Companion.setHomeStart(true);
                Boolean isHasAd = UserDataProvider.INSTANCE.isHasAd();
                Intrinsics.checkExpressionValueIsNotNull(isHasAd, "UserDataProvider.isHasAd()");
                if (isHasAd) {
                    ShowBackDialogAction.this.proxy.loadingDialog.show();
                    AdManager2.getInstance().loadAd(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                } else {
                    // No loading dialog is shown on this path; getNewUserLottery opens its own.
                    ShowBackDialogAction.this.proxy.noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
                }

                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // This action and the two after it all end in backUserDismiss, so each one the
                // dialog fires produces one call.
                ShowBackDialogAction.this.backUserDismiss.invoke();
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowBackDialogAction.this.backUserDismiss.invoke();
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowBackDialogAction.this.backUserDismiss.invoke();
                return Unit.INSTANCE;
            }
        })).show();
        _extrasKt.sendUMEvent((new UMEvent("retain_window")));
    }

    ShowBackDialogAction(Activity act, NewUserRedPackageProxy proxy, Function0 backUserDismiss) {
        super(0);
        this.act = act;
        this.proxy = proxy;
        this.backUserDismiss = backUserDismiss;
    }
}
