package a.lucky4u.earn.wifimoney.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.net.wifi.ScanResult;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.ActItemBean;
import a.lucky4u.earn.wifimoney.bean.GoodsBean;
import a.lucky4u.earn.wifimoney.bean.LotteryUserBean;
import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao;
import a.lucky4u.earn.wifimoney.bean.SignInBean;
import a.lucky4u.earn.wifimoney.bean.WinInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list rows: each adapter bound in a RecyclerView as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static WinInfoBean winner(String name, String cash) {
        WinInfoBean bean = new WinInfoBean();
        bean.setName(name);
        bean.setCash(cash);
        return bean;
    }

    private static LotteryUserBean user(String id, int tickets) {
        LotteryUserBean bean = new LotteryUserBean();
        bean.setUserId(id);
        bean.setLotteryCount(tickets);
        return bean;
    }

    @Test
    public void marqueesRepeatTheirEntriesEndlessly() {
        RecyclerView phone = show(new LotteryPhoneMarqueeAdapter(Arrays.asList(winner("张三", "iPhone"), winner("李四", "华为"))));
        Spanned line = (Spanned) text(row(phone, 2), R.id.tv_content);
        assertEquals("张三\t抽中iPhone", line.toString());
        ForegroundColorSpan name = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, line.getSpanStart(name));
        assertEquals(2, line.getSpanEnd(name));
        assertEquals(ContextCompat.getColor(activity, R.color.font_ffdd54), name.getForegroundColor());

        RecyclerView card = show(new ScratchCardMarqueeAdapter(Arrays.asList(winner("王五", "5"), winner("赵六", "50"))));
        assertEquals("赵六", text(row(card, 3), R.id.tv_name).toString());
        assertEquals("50" + activity.getString(R.string.unit_rmb), text(row(card, 3), R.id.tv_content).toString());

        List<LotteryUserBean> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) five.add(user("1234567" + i, i + 1));
        RecyclerView users = show(new UserLotteryAdapter(five));
        assertEquals(Integer.MAX_VALUE, users.getAdapter().getItemCount());
        assertEquals("12****71", text(row(users, 6), R.id.tv_name).toString());
        assertEquals("兑换奖券 2 张", text(row(users, 6), R.id.tv_reward_count).toString());
        assertEquals(4, new UserLotteryAdapter(five.subList(0, 4)).getItemCount());
    }

    @Test
    public void treasureRowsShowTheirCountdownsAndStates() {
        long now = System.currentTimeMillis();
        ActItemBean running = new ActItemBean();
        running.setActivityName("耳机");
        running.setIntegral(100);
        running.setLotteryRemainNum(15);
        running.setOpenTime(now + 3_600_000L);
        ActItemBean exchanged = new ActItemBean();
        exchanged.setGainedNum(1);
        exchanged.setOpenTime(now - 1000);

        TreasureAdapter today = new TreasureAdapter(Arrays.asList(running, exchanged));
        RecyclerView list = show(today);
        View first = row(list, 0);
        assertEquals("100", text(first, R.id.tv_integral).toString());
        assertTrue(text(first, R.id.tv_end_time).toString().endsWith("后结束"));
        assertEquals("立即兑换", text(first, R.id.tv_dh).toString());
        Spanned remain = (Spanned) text(first, R.id.tv_q_time);
        StyleSpan bold = remain.getSpans(0, remain.length(), StyleSpan.class)[0];
        assertEquals("15", remain.subSequence(remain.getSpanStart(bold), remain.getSpanEnd(bold)).toString());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_count_down).getVisibility());
        View second = row(list, 1);
        assertEquals("活动已结束", text(second, R.id.tv_end_time).toString());
        assertEquals("兑换成功！祝你好运！", text(second, R.id.tv_dh).toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_q_time).getVisibility());

        today.setType("2");
        running.setPeriod(now - 1000);
        today.notifyDataSetChanged();
        layout(list);
        assertEquals("活动已开始", text(row(list, 0), R.id.tv_count_down).toString());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_dh).getVisibility());

        ActItemBean missed = new ActItemBean();
        missed.setIntegral(300);
        missed.setOpenTime(now - 1000);
        ActItemBean lost = new ActItemBean();
        lost.setGainedNum(2);
        lost.setOpenTime(now - 1000);
        RecyclerView recent = show(new RecentResultAdapter(Arrays.asList(running, missed, lost)));
        assertTrue(text(row(recent, 0), R.id.iv_status).toString().endsWith("后开奖"));
        assertTrue(text(row(recent, 1), R.id.tv_desc).toString().startsWith("所需积分：300\n开始时间："));
        assertEquals("未参与", text(row(recent, 1), R.id.iv_status).toString());
        assertEquals("未中奖", text(row(recent, 2), R.id.iv_status).toString());
    }

    @Test
    public void onlyTodaysUnsignedDayBounces() {
        List<SignInBean> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) week.add(new SignInBean("第" + (day + 1) + "天", day < 2, day == 2));
        SignInAdapter adapter = new SignInAdapter(week);
        RecyclerView list = show(adapter);
        View today = row(list, 2);
        Animator bounce = (Animator) today.getTag(R.animator.anim_sign_in_move);
        assertTrue(bounce.isStarted());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_normal_yes).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_two).getVisibility());
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.iv_seven).getVisibility());

        week.get(2).setSign(true);
        adapter.notifyItemChanged(2);
        layout(list);
        assertFalse(bounce.isStarted());
        assertEquals(0f, today.findViewById(R.id.iv_normal).getTranslationY(), 0f);
        assertNull(row(list, 2).getTag(R.animator.anim_sign_in_move));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_normal_yes).getVisibility());
    }

    @Test
    public void theWifiListMarksTheConnectedNetworkAndItsSignal() {
        ScanResult home = new ScanResult();
        home.SSID = "home";
        home.level = -55;
        ScanResult far = new ScanResult();
        far.SSID = "far";
        WifiListAdapter adapter = new WifiListAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(home, far)));
        adapter.setConnectPosition(0);
        List<Integer> more = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> more.add(position));
        RecyclerView list = show(adapter);

        TextView connected = row(list, 0).findViewById(R.id.tvTitle);
        assertEquals("home", connected.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.font_ff6700), connected.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.font_default),
                ((TextView) row(list, 1).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(R.drawable.ic_home_wifilist_searching_4,
                shadowOf(((ImageView) row(list, 0).findViewById(R.id.ivIcon)).getBackground()).getCreatedFromResId());
        row(list, 1).findViewById(R.id.ivMore).performClick();
        assertEquals(Collections.singletonList(1), more);
    }

    @Test
    public void withdrawItemsAndRecords() {
        GoodsBean starter = new GoodsBean();
        starter.setPrice("0.3");
        starter.setPoint_price(3000);
        starter.setNewAccountPermission(true);
        GoodsBean big = new GoodsBean();
        big.setPrice("1.5");
        big.setPoint_price(15000);
        RecyclerView goods = show(new WithdrawAdapter(Arrays.asList(starter, big)));
        assertEquals("0.3", text(row(goods, 0), R.id.tv_money).toString());
        assertEquals("3000金币", text(row(goods, 0), R.id.tv_gold).toString());
        assertEquals(View.VISIBLE, row(goods, 0).findViewById(R.id.tv_new_account).getVisibility());
        assertEquals("1.5万金币", text(row(goods, 1), R.id.tv_gold).toString());
        assertEquals(View.INVISIBLE, row(goods, 1).findViewById(R.id.tv_new_account).getVisibility());

        RecyclerView records = show(new WithdrawRecordAdapter(Collections.singletonList(
                new RedeemRecordDao.RedeemRecord(1, "支付宝提现", "2021-01-29 10:00", "0.3元")), "3"));
        View record = row(records, 0);
        assertEquals("支付宝提现", text(record, R.id.tv_record_title).toString());
        assertEquals("2021-01-29 10:00", text(record, R.id.tv_record_time).toString());
        assertEquals("0.3元", text(record, R.id.tv_record_money).toString());
        assertEquals(activity.getString(R.string.arrival_time, "3"), text(record, R.id.tv_day_limit).toString());
    }
}
