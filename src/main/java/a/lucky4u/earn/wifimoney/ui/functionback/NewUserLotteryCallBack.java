/*
 * Handles the new-user lottery response requested by NewUserRedPackageProxy.getNewUserLottery. On
 * subscription the Disposable goes into the proxy's composite, so destroy can cancel a request
 * still in flight. Completion or error closes the proxy's loading dialog. A non-null result posts
 * RefreshUserData and passes the result, the isDouble flag and a check-sign-in action to
 * backNewUserLottery.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import a.lucky4u.earn.wifimoney.bean.LotteryResultBean;
import a.lucky4u.earn.wifimoney.event.RefreshUserData;
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.NewV3NetCallBack;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public final class NewUserLotteryCallBack extends NewV3NetCallBack<LotteryResultBean> {
    final boolean isDouble;
    final NewUserRedPackageProxy proxy;

    @Override
    public void onComplete() {
        super.onComplete();
        this.proxy.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(e);
        this.proxy.loadingDialog.dismiss();
    }

    @Override
    public void onResult(LotteryResultBean result) {
        // A null result changes nothing on screen: no refresh event and no result dialog.
        if (result != null) {
            EventBus.getDefault().post(new RefreshUserData());
            this.proxy.backNewUserLottery(result, this.isDouble, new CallBackCheckSignInAction(this));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        this.proxy.composite.add(d);
    }

    NewUserLotteryCallBack(NewUserRedPackageProxy proxy, boolean isDouble, Type type) {
        super(type);
        this.proxy = proxy;
        this.isDouble = isDouble;
    }
}
