/*
 * Sets up the phone-lottery prize state when its activity is created, then publishes a fresh prize
 * list over EventBus. create calls initLotteryPhone. That method either starts a new cycle through
 * randomDraw, resets the daily play count through setTodayCanPlayTime, or only rebuilds the list.
 * Every path ends in calculationProbability, which posts a RefreshLotteryPhoneUIEvent. All
 * persistent state (cycle start, last play time, shard counts, plays left) lives in
 * SPLotteryPhoneDataUtils, so the outcome depends on what earlier runs saved. UI reactions go
 * through a weakly held LotteryCtrlCallBack, and each call is skipped once that callback has been
 * collected.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.proxy;

import kotlin.jvm.internal.Intrinsics;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean;
import a.lucky4u.earn.wifimoney.event.RefreshLotteryPhoneUIEvent;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy;
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public final class LotteryPhoneProxy implements IActivityProxy {

    private final String TAG = LotteryPhoneProxy.class.getSimpleName();

    /**
     * Weak, so the proxy never keeps the UI alive; every use must null-check get().
     */
    private WeakReference<LotteryCtrlCallBack> lotteryCtrlCallBack;

    public LotteryPhoneProxy(LotteryCtrlCallBack callBack) {
        // A null callback is wrapped as well; get() then returns null and every callback call is
        // skipped.
        this.lotteryCtrlCallBack = new WeakReference<>(callBack);
    }

    /**
     * Runs the full initialization on each create; the other lifecycle hooks do nothing.
     */
    @Override
    public void create() {
        initLotteryPhone();
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 这里的逻辑比较复杂，有时间判断的作用
     * <p>
     * 本地时间校验不通过时直接刷新奖品列表。
     * 需要开始新的周期时，重新随机碎片数量并记录周期开始的时间戳；
     * 否则跨天时重置今天可玩的次数，再刷新奖品列表。
     * 校验通过时都会记录本次游戏的时间戳。
     */
    public final void initLotteryPhone() {
        // When the local time check fails, only the prize list is rebuilt: no timestamps are saved
        // and no counts are reset.
        if (CheckTimeUtils.INSTANCE.checkLocalTime()) {
            //开始执行逻辑
            if (SPLotteryPhoneDataUtils.INSTANCE.isStartNewActivity()) {
                //是不是需要新的周期
                if (SPLotteryPhoneDataUtils.INSTANCE.lastTimeHasShard()) {
                    // The dialog callback fires before the new cycle's timestamp is saved and the
                    // shard counts are redrawn.
                    LotteryCtrlCallBack callBack = lotteryCtrlCallBack.get();
                    if (null != callBack) {
                        callBack.showOldShardDialog();
                    }
                    // 上一个周期还有碎片，本次开始新的周期
                    SPLotteryPhoneDataUtils.INSTANCE.saveFirstDateTimestamp(System.currentTimeMillis());
                    randomDraw();
                } else {
                    // 开始重新计算周期，从头开始啊
                    randomDraw();
                    SPLotteryPhoneDataUtils.INSTANCE.saveFirstDateTimestamp(System.currentTimeMillis());
                    LotteryCtrlCallBack callBack = lotteryCtrlCallBack.get();
                    if (null != callBack) {
                        callBack.startNewActivity();
                    }
                }
                // Cleared after both new-cycle branches, so it starts from 0 in every cycle.
                SPLotteryPhoneDataUtils.INSTANCE.saveLastTimeAdd(0L);
            } else {
                long lastPlayTimestamp = SPLotteryPhoneDataUtils.INSTANCE.getLastPlayTimestamp();
                // Compares against the timestamp saved at the end of the previous successful run;
                // a different calendar day restores 5 plays.
                if (!CheckTimeUtils.INSTANCE.isTheSameDay(lastPlayTimestamp, System.currentTimeMillis())) {
                    setTodayCanPlayTime(5);
                }
                calculationProbability();
            }
            // Saved whenever the time check passed, so the next call's same-day comparison is made
            // against now.
            SPLotteryPhoneDataUtils.INSTANCE.saveLastPlayTimestamp(System.currentTimeMillis());
        } else {
            calculationProbability();
        }
    }

    /**
     * 随机生成碎片的数量，重置今天还可以播放的次数
     *
     * <p>
     * randomDraw 里，生成随机数，用来初始化iphone和华为的碎片数量
     * 直接调用 calculationProbability 生成概率
     */
    private final void randomDraw() {
        Random random = new Random();

        // nextInt(6) yields 0 to 5, so each count falls in 10 to 15; a draw of 3 gives 13.
        int iPhoneCount = random.nextInt(6) + 10;
        int huaWeiCount = random.nextInt(6) + 10;
        // Besides storing 5 plays, this tells the callback to hide the battery animation, because
        // the count is nonzero.
        setTodayCanPlayTime(5);
        SPLotteryPhoneDataUtils.INSTANCE.setIPhoneCount(iPhoneCount);
        SPLotteryPhoneDataUtils.INSTANCE.setHuaWeiCount(huaWeiCount);

        calculationProbability();
    }

    /**
     * calculationProbability 里分三个部分
     * 1. 先加入不需要碎片的奖品7和8
     * 2. UserDataProvider.INSTANCE.getLotteryPhoneProbability() 取得奖品，gift为1、2的按华为碎片数量、
     * 3、4的按iphone碎片数量判断是否加入，5、6直接加入
     * 3. 补上缺少的1~4奖品之后，发送eventbus，刷新UI
     */
    private final void calculationProbability() {
        // Result order is gifts 7 and 8 first, then accepted provider items in provider order,
        // then placeholders for any of gifts 1 to 4 still absent.
        ArrayList<LotteryPhoneBean> lotteryPhoneBeans = new ArrayList<>();

        /**
         * 添加上7和8两种奖品，都不需要碎片存在
         */
        lotteryPhoneBeans.add(new LotteryPhoneBean("", "7", "0"));
        lotteryPhoneBeans.add(new LotteryPhoneBean("", "8", "0"));

        /**
         * 添加其他次数奖品和碎片
         */
        List<LotteryPhoneBean> lotteryPhone = UserDataProvider.INSTANCE.getLotteryPhoneProbability();
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();

        /**
         * 按碎片数量判断碎片奖品是否存在
         */
        for (LotteryPhoneBean item : lotteryPhone) {
            // Gifts 1 and 2 are tested against the Huawei shard count, gifts 3 and 4 against the
            // iPhone count, and gifts 5 and 6 are always kept. Any other gift value is dropped
            // because there is no default case. Duplicate gifts are each added.
            switch (item.getGift()) {
                case "1":
                case "2":
                    if (item.isExists(huaWeiShardCount)) {
                        lotteryPhoneBeans.add(item);
                    }
                    break;
                case "4":
                case "3":
                    if (item.isExists(iphoneShardCount)) {
                        lotteryPhoneBeans.add(item);
                    }
                    break;
                case "6":
                case "5":
                    lotteryPhoneBeans.add(item);
                    break;
            }
        }

        /**
         * 默认添加碎片奖品进去
         */
        boolean g1 = false;
        boolean g2 = false;
        boolean g3 = false;
        boolean g4 = false;

        // Scans the whole result list, including the 7 and 8 entries, only to learn which of gifts
        // 1 to 4 are already present.
        for (LotteryPhoneBean item : lotteryPhoneBeans) {
            if (Intrinsics.areEqual(item.getGift(), "1")) {
                g1 = true;
            }

            if (Intrinsics.areEqual(item.getGift(), "2")) {
                g2 = true;
            }

            if (Intrinsics.areEqual(item.getGift(), "3")) {
                g3 = true;
            }

            if (Intrinsics.areEqual(item.getGift(), "4")) {
                g4 = true;
            }
        }

        // After these checks, gifts 1 to 4 each appear at least once. A gift rejected by isExists
        // still appears, as a placeholder built like the 7 and 8 entries.
        if (!g1) {
            lotteryPhoneBeans.add(new LotteryPhoneBean("", "1", "0"));
        }

        if (!g2) {
            lotteryPhoneBeans.add(new LotteryPhoneBean("", "2", "0"));
        }

        if (!g3) {
            lotteryPhoneBeans.add(new LotteryPhoneBean("", "3", "0"));
        }

        if (!g4) {
            lotteryPhoneBeans.add(new LotteryPhoneBean("", "4", "0"));
        }

        LogUtil.d("OKOKOK", "post RefreshLotteryPhoneUIEvent");
        // Posted on the default bus from whatever thread called initLotteryPhone; subscribers
        // receive the freshly built list.
        EventBus.getDefault().post(new RefreshLotteryPhoneUIEvent(lotteryPhoneBeans));
    }

    public final void setTodayCanPlayTime(int times) {
        // Negative input is clamped, so -2 is stored as 0.
        if (times <= 0) {
            times = 0;
        }
        SPLotteryPhoneDataUtils.INSTANCE.setTodayCanPlayTime(times);
        LotteryCtrlCallBack callBack = this.lotteryCtrlCallBack.get();
        if (null != callBack) {
            // Zero plays left turns the battery animation on; any positive count turns it off.
            callBack.showBatteryAnimator(times == 0 ? true : false);
        }
    }
}
