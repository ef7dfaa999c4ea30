/*
 * Runs a daily sign-in flow for a host activity. It checks whether today's sign-in is done and
 * shows the sign-in dialog. For a new sign-in it plays a rewarded video, or skips the video when
 * ads are off, and then requests a lottery award from the server. Ad results arrive as EventBus
 * events handled on the main thread, and the fields videoAdId, isReward and loadingSignInDialog
 * carry state between those handlers. Rx subscriptions go into composite so that destroy cancels
 * pending timers and requests.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ads.AppAds;
import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean;
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean;
import a.lucky4u.earn.wifimoney.event.RefreshSignInEvent;
import a.lucky4u.earn.wifimoney.event.RefreshUserData;
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer;
import a.lucky4u.earn.wifimoney.mvp.GameModel;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.dialog.GaoJiSignInDialog;
import a.lucky4u.earn.wifimoney.ui.dialog.LoadingDialog;
import a.lucky4u.earn.wifimoney.ui.dialog.SignInDialog;
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity;
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity;
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanActivity;
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.NewV3NetCallBack;
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardActivity;
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.eltetix.statistics.protocol.UMEvent;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.events.RewardEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must call create before any sign-in action so the ad event subscribers below receive
 * events, and destroy when it is finished with the proxy.
 */
public final class SignInProxy implements IActivityProxy {
   private final String TAG = "SignInProxy";
   private int activityId = -1;
   /**
    * Collects timer and network subscriptions; destroy disposes it, and RxJava disposes anything
    * added to a disposed composite at once.
    */
   private CompositeDisposable composite = new CompositeDisposable();
   /**
    * The activity is held weakly, so every use goes through get() and must cope with null.
    */
   final WeakReference<Activity> activity;
   /**
    * Passed to getLottery as typeName; only this value makes the result handler record a sign-in.
    */
   final String TYPE_GAO_JI_SIGN_IN = "TYPE_GAO_JI_SIGN_IN";
   private final String TYPE_DOUBLE = "TYPE_DOUBLE";
   /**
    * A new dialog is built on every show, replacing the previous reference.
    */
   private SignInDialog signInDialog;
   /**
    * Built once in the constructor and shown while a lottery request runs; both ad-load handlers
    * dismiss it.
    */
   final LoadingDialog loginPd;
   /**
    * Non-null only while the loading dialog is on screen; every path that dismisses it sets it
    * back to null so the other paths skip it.
    */
   LoadingSignInDialog loadingSignInDialog;
   /**
    * Stays -1 until gaoJisignIn sets it, so ad events are compared against -1 before any sign-in
    * starts.
    */
   private int videoAdId = -1;
   /**
    * Cleared when the ad loads and set by the reward event; the dismiss handler reads it to decide
    * whether to claim the award.
    */
   private boolean isReward;
   private final GameModel mMvpModel = new GameModel();

   public final CompositeDisposable getComposite() {
      return this.composite;
   }

   /**
    * Replacing the composite does not dispose the old one; destroy only disposes whichever
    * composite is current.
    */
   public final void setComposite(CompositeDisposable composite) {
      this.composite = composite;
   }

   @Override
   public void create() {
      // Pairs with unregister in destroy; registering twice without unregistering makes EventBus
      // throw.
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
      // Unregisters before disposing, so no ad event can start new work on a composite that is
      // being disposed.
      EventBus.getDefault().unregister(this);
      this.composite.dispose();
   }

   public final int signInDay() {
      // Unlike isSignInToday, this does not check the config for null.
      return UserDataProvider.INSTANCE.getLotterySignInConfig().getSignInDayOfWeek();
   }

   public final boolean isSignInToday() {
      LotterySignListBean config = UserDataProvider.INSTANCE.getLotterySignInConfig();
      boolean signedToday;
      if (config == null) {
         signedToday = false;
      } else {
         long lastSignInTimeMillis = config.getLastSignInTimeMillis();
         // A difference of zero days between the stored last sign-in time and now counts as signed
         // today; a missing config counts as not signed.
         if (CheckTimeUtils.INSTANCE.differentDays(lastSignInTimeMillis, System.currentTimeMillis()) == 0) {
            signedToday = true;
         } else {
            signedToday = false;
         }
      }

      return signedToday;
   }

   public final void clickSignIn() {
      List<LotteryItem> signInLottery = LotteryProvider.INSTANCE.getSignInLottery(this.activity.get());
      // The sign-in table must have exactly seven entries, one per day; any other size shows a
      // data-error toast and nothing else happens.
      if (signInLottery.size() != 7) {
         LogUtil.e(this.TAG, "签到信息 !=7 ");
         Context context = this.activity.get();
         Activity current = this.activity.get();
         ToastUtils.show(context, current != null ? current.getString(R.string.data_error) : null);
      } else {
         UserDataProvider.INSTANCE.getLotterySignInConfig();
         // Already signed today: the dialog is shown only to offer a game, and no sign-in is
         // attempted.
         if (this.isSignInToday()) {
            Activity current = this.activity.get();
            if (current != null) {
               final Activity act = current;
               Function0<Unit> onGoGame = new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     // Opens the four games in turn, one per call
                     int gameIndex = SpUtils.getInt("SIGN_IN_GO_GAME_INDEX", 0);
                     // The stored index picks the game; a value outside 0 to 3 opens nothing but
                     // is still advanced below.
                     switch(gameIndex) {
                     case 0:
                        LuckyPanActivity.Companion.start(act);
                        break;
                     case 1:
                        LotteryPhoneActivity.Companion.start(act);
                        break;
                     case 2:
                        IdiomGameActivity.Companion.start(act);
                        break;
                     case 3:
                        ScratchCardActivity.Companion.start(act);
                     }

                     // Wraps after the fourth game, e.g. index 3 opens the scratch card and stores
                     // 0, so the next call opens the lucky pan again.
                     if (gameIndex + 1 >= 4) {
                        gameIndex = 0;
                     } else {
                        gameIndex = gameIndex + 1;
                     }

                     // Persisted in preferences, so the rotation continues across dialog instances
                     // and app restarts.
                     SpUtils.putInt("SIGN_IN_GO_GAME_INDEX", gameIndex);
                     return Unit.INSTANCE;
                  }
               };
               // A day picked in this already-signed dialog is ignored.
               Function1<Integer, Unit> onDaySelected = new Function1<Integer, Unit>() {
                  @Override
                  public Unit invoke(Integer day) {
                     return Unit.INSTANCE;
                  }
               };
               this.signInDialog = new SignInDialog(act, onGoGame, onDaySelected);
               SignInDialog dialog = this.signInDialog;
               if (dialog != null) {
                  dialog.show();
               }
            }
         } else {
            int signInDayOfWeek = UserDataProvider.INSTANCE.getLotterySignInConfig().getSignInDayOfWeek();
            int size = signInLottery.size();
            int dayIndex = 0;

            // Finds the stored day within the seven entries, e.g. a stored day of 2 gives dayIndex
            // 2; a stored value outside 0 to 6 leaves dayIndex at 0.
            for (int i = 0; i < size; i++) {
               if (i == signInDayOfWeek) {
                  dayIndex = i;
               }
            }

            // Shifts the index by one, so a stored 2 becomes 3, and an out-of-range value becomes
            // 1.
            dayIndex++;
            // The sign-in only proceeds when the device clock passes the check; otherwise a
            // time-sync toast is shown.
            if (!CheckTimeUtils.INSTANCE.checkLocalTime()) {
               Context application = (Context)WiFiMoneyApplication.Companion.getApplication();
               Activity current = this.activity.get();
               ToastUtils.show(application, current != null ? current.getString(R.string.time_un_sync) : null);
            } else {
               this.gaoJisignIn(dayIndex);
            }
         }
      }

   }

   /**
    * Shows the sign-in dialog and lets the user start a sign-in by picking a day; nothing happens
    * if the activity is gone.
    */
   public final void showNewSignIn() {
      if (this.activity.get() != null) {
         Activity act = this.activity.get();
         if (act == null) {
            throw new NullPointerException();
         }

         Function0<Unit> onDismiss = new Function0<Unit>() {
            @Override
            public Unit invoke() {
               return Unit.INSTANCE;
            }
         };
         Function1<Integer, Unit> onDaySelected = new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer day) {
               // The same clock check as in clickSignIn guards sign-ins started from the dialog.
               if (!CheckTimeUtils.INSTANCE.checkLocalTime()) {
                  Context application = (Context)WiFiMoneyApplication.Companion.getApplication();
                  Activity current = SignInProxy.this.activity.get();
                  ToastUtils.show(application, current != null ? current.getString(R.string.time_un_sync) : null);
               } else {
                  SignInProxy.this.gaoJisignIn(((Number)day).intValue());
               }

               return Unit.INSTANCE;
            }
         };
         this.signInDialog = new SignInDialog(act, onDismiss, onDaySelected);
         SignInDialog dialog = this.signInDialog;
         if (dialog != null) {
            dialog.show();
         }
      }

   }

   /**
    * Shows the loading dialog, then either asks the ad manager to show the sign-in video or, when
    * ads are off, goes straight to claiming the award through noAdCtrl.
    */
   private final void gaoJisignIn(int day) {
      Activity act = this.activity.get();
      if (act != null) {
         this.loadingSignInDialog = new LoadingSignInDialog(act);
         LoadingSignInDialog shownDialog = this.loadingSignInDialog;
         if (shownDialog != null) {
            shownDialog.show();
         }

         // Must be set before the ad request, because the event handlers match incoming ad ids
         // against this field.
         this.videoAdId = AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO();
         LoadingSignInDialog timedDialog = this.loadingSignInDialog;
         if (timedDialog == null) {
            // The dialog was just assigned, so this check only guards against a null from the
            // reference.
            throw new NullPointerException();
         }

         // Close the loading dialog once its maximum display time has passed
         Disposable d = Observable.timer(timedDialog.getMaxTime(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long tick) {
               // The dialog may already be gone if a min-time path dismissed it first, hence the
               // null check.
               LoadingSignInDialog dialog = SignInProxy.this.loadingSignInDialog;
               if (dialog != null) {
                  dialog.dismiss();
               }

               SignInProxy.this.loadingSignInDialog = (LoadingSignInDialog)null;
            }
         });
         // Added to the proxy's composite so destroy cancels the timer before it fires.
         this.composite.add(d);
         Boolean hasAd = UserDataProvider.INSTANCE.isHasAd();
         if (hasAd.booleanValue()) {
            // The outcome comes back later through the FailEvent, AdLoadEvent, RewardEvent and
            // DismissEvent handlers below.
            AdManager2.getInstance().showAd(this.videoAdId);
         } else {
            this.noAdCtrl(this.videoAdId);
         }
      }

   }

   /**
    * Requests the award for the given lottery id, showing loginPd until the response arrives.
    */
   private final void getLottery(int id, final String typeName) {
      this.loginPd.show();
      NewV3NetCallBack<LotteryResultBean> lotteryCallBack = new NewV3NetCallBack<LotteryResultBean>((Type)LotteryResultBean.class) {
         @Override
         public void onResult(LotteryResultBean response) {
            SignInProxy.this.loginPd.dismiss();
            // User data is refreshed for any response, even a null one.
            EventBus.getDefault().post(new RefreshUserData());
            if (response != null) {
               Gson map = new Gson();
               if (SignInProxy.this.TYPE_GAO_JI_SIGN_IN.equals(typeName)) {
                  // Without a stored config the sign-in cannot be recorded, so only a data-error
                  // toast is shown.
                  LotterySignListBean config = UserDataProvider.INSTANCE.getLotterySignInConfig();
                  if (config == null) {
                     Context context = (Context)SignInProxy.this.activity.get();
                     Activity current = SignInProxy.this.activity.get();
                     ToastUtils.show(context, current != null ? current.getString(R.string.data_error) : null);
                  } else {
                     // Record today's sign-in and move on to the next day
                     config.setLastSignInTimeMillis(System.currentTimeMillis());
                     // Advances the stored day, e.g. day 2 becomes 3, which the next clickSignIn
                     // turns into dayIndex 4.
                     config.setSignInDayOfWeek(config.getSignInDayOfWeek() + 1);
                     UserDataProvider.INSTANCE.putLotterySignInConfig(config);
                     Activity activity = SignInProxy.this.activity.get();
                     if (activity != null) {
                        // Only the first award's content is shown; the award list is assumed to be
                        // non-empty.
                        String content = ((LotteryResultBean.Award)response.getAwards().get(0)).getContent();
                        (new GaoJiSignInDialog(activity, content)).show();
                     }

                     // Lets other screens redraw their sign-in state after the config has been
                     // saved.
                     EventBus.getDefault().post(new RefreshSignInEvent());
                  }
               }
            }

         }

         @Override
         public void onSubscribe(Disposable d) {
            // Keeps the request in composite so destroy cancels it.
            SignInProxy.this.getComposite().add(d);
         }
      };
      Observable lottery = this.mMvpModel.getLottery(id);
      if (lottery != null) {
         // A null observable means no request was made, so the progress dialog is closed at once.
         lottery.subscribe((Observer)lotteryCallBack);
      } else {
         this.loginPd.dismiss();
      }

   }

   /**
    * Handles the no-ad path: it closes the loading dialog no sooner than its minimum time and
    * claims the award without a video.
    */
   private final void noAdCtrl(int adId) {
      if (adId == this.videoAdId && adId == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
         LoadingSignInDialog current = this.loadingSignInDialog;
         if (current != null) {
            final LoadingSignInDialog dialog = current;
            // Keep the loading dialog visible for at least its minimum time
            if (System.currentTimeMillis() - dialog.getShowTime() <= dialog.getMinTime()) {
               // Waits out the rest of the minimum time, e.g. minTime 2000 ms shown 500 ms ago
               // gives a 1500 ms timer.
               Disposable d = Observable.timer(dialog.getMinTime() - (System.currentTimeMillis() - dialog.getShowTime()), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                  @Override
                  public final void accept(Long tick) {
                     MainProcessInitializer.Companion.showVideoToast(dialog.getActivity().getString(R.string.getting_sign_in_reward));
                     dialog.dismiss();
                     SignInProxy.this.loadingSignInDialog = (LoadingSignInDialog)null;
                  }
               });
               // This timer lives in the dialog's own composite, not the proxy's, so destroy does
               // not cancel it.
               dialog.getComposite().add(d);
            } else {
               dialog.dismiss();
               MainProcessInitializer.Companion.showVideoToast(dialog.getActivity().getString(R.string.getting_sign_in_reward));
               this.loadingSignInDialog = (LoadingSignInDialog)null;
            }
         }
      }

      // The award is requested right away, without waiting for the dialog timer above.
      if (adId == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
         int lotteryId = LotteryProvider.INSTANCE.getGaoJiSignIn();
         this.getLottery(lotteryId, this.TYPE_GAO_JI_SIGN_IN);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdLoadFail(FailEvent event) {
      // The progress dialog is dismissed for a failure from any ad, but the toast appears only for
      // the current video id.
      this.loginPd.dismiss();
      LogUtil.e(this.TAG, "AdFailedEvent");
      if (event.adId == this.videoAdId) {
         ToastUtils.show(this.activity.get(), "网络不稳定，请稍后重试");
      }

   }

   public final boolean isReward() {
      return this.isReward;
   }

   public final void setReward(boolean isReward) {
      this.isReward = isReward;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdLoadSuccess(AdLoadEvent event) {
      this.loginPd.dismiss();
      LogUtil.e(this.TAG, "AdSucEvent");
      if (event.adId == this.videoAdId) {
         // Reset on every load of the current ad, so only a RewardEvent after this load makes the
         // dismiss handler claim the award.
         this.isReward = false;
         LogUtil.e(this.TAG, "showAd");
         if (event.adId == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
            LoadingSignInDialog current = this.loadingSignInDialog;
            if (current != null) {
               final LoadingSignInDialog dialog = current;
               // For the sign-in video, the loading dialog stays up for its minimum time before
               // the ad is shown, e.g. shown 800 ms ago with minTime 2000 ms delays the ad by 1200
               // ms.
               if (System.currentTimeMillis() - dialog.getShowTime() <= dialog.getMinTime()) {
                  Disposable d = Observable.timer(dialog.getMinTime() - (System.currentTimeMillis() - dialog.getShowTime()), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                     @Override
                     public final void accept(Long tick) {
                        MainProcessInitializer.Companion.showVideoToast(dialog.getActivity().getString(R.string.getting_sign_in_reward));
                        dialog.dismiss();
                        SignInProxy.this.loadingSignInDialog = (LoadingSignInDialog)null;
                        SignInProxy.this.showAd();
                     }
                  });
                  dialog.getComposite().add(d);
               } else {
                  dialog.dismiss();
                  MainProcessInitializer.Companion.showVideoToast(dialog.getActivity().getString(R.string.getting_sign_in_reward));
                  this.loadingSignInDialog = (LoadingSignInDialog)null;
                  // The minimum time has already passed, so the ad is shown at once.
                  this.showAd();
               }
            }
         } else {
            // Any other matching ad is shown without the loading-dialog delay.
            this.showAd();
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdDismiss(DismissEvent event) {
      LogUtil.e(this.TAG, "AdDismissEvent");
      // Matches the sign-in video constant rather than videoAdId; closing without a reward only
      // shows a toast, and with a reward it claims the award.
      if (event.adId == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
         if (!this.isReward) {
            ToastUtils.show(this.activity.get(), "观看完视频可获得奖励");
         } else {
            int lotteryId = LotteryProvider.INSTANCE.getGaoJiSignIn();
            this.getLottery(lotteryId, this.TYPE_GAO_JI_SIGN_IN);
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdReward(RewardEvent event) {
      if (event.adId == this.videoAdId) {
         // Marks the reward so the following DismissEvent claims the award.
         this.isReward = true;
         AdWrapper adObject = event.ad;
         AdRequest2 requestParam = adObject.getRequestParam();
         int moduleId = requestParam.getModuleId();
         adObject = event.ad;
         AdConfigInfo loaderParam = adObject.getLoaderParam();
         String adId = loaderParam.getAdId();
         LogUtil.e(this.TAG, "onVideoAdReward moduleId : " + moduleId + " , adId : " + adId);
         // Reports the finished video with its module id and ad id as the entry.
         UMEvent umEvent = (new UMEvent("VideoAD_finish")).setModuleId(String.valueOf(moduleId)).setEntry(adId);
         _extrasKt.sendUMEvent(umEvent);
      }

   }

   /**
    * Shows the current video through the shared helper; the callback reports a start event only
    * when the wrapper is an AdWrapper.
    */
   final void showAd() {
      LogUtil.e(this.TAG, "showAd");
      Activity act = this.activity.get();
      if (act != null) {
         _extrasKt.showVideoAd(act, this.videoAdId, new Function1<AdWrapperApi, Unit>() {
            @Override
            public Unit invoke(AdWrapperApi it) {
               if (it instanceof AdWrapper) {
                  AdRequest2 requestParam = ((AdWrapper)it).getRequestParam();
                  int moduleId = requestParam.getModuleId();
                  AdConfigInfo loaderParam = ((AdWrapper)it).getLoaderParam();
                  String adId = loaderParam.getAdId();
                  UMEvent umEvent = (new UMEvent("VideoAD_start")).setModuleId(String.valueOf(moduleId)).setEntry(adId);
                  _extrasKt.sendUMEvent(umEvent);
               }

               return Unit.INSTANCE;
            }
         });
      }

   }

   public SignInProxy(Activity activity) {
      // The loading dialog gets the activity directly, while the proxy itself keeps only a weak
      // reference.
      this.loginPd = new LoadingDialog(activity);
      this.activity = new WeakReference<Activity>(activity);
   }
}
