/*
 * Shows the user's progress toward six answer-count reward tiers in a full-screen dialog and lets
 * them claim any tier that is ready. The tiers are split across two view pager pages, with three
 * tiers on each page. The dialog reads the correct-answer count and a reward-type string for each
 * tier from UserDataProvider, and reads coin amounts from the idiom lottery list in
 * LotteryProvider. Several parallel lists, all indexed by tier position, connect each tier to its
 * coin label, mission text, progress bar and claim button. Claiming a tier closes the dialog,
 * passes the tier to the caller's listener and may send an analytics event. selectPager keeps the
 * page counter and the arrow tints in step with the visible page.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.adapter.ViewAdapter;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.bean.AwardsBean;
import a.lucky4u.earn.wifimoney.bean.IdiomTimeBean;
import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomRewardBean;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.WrapContentHeightViewPager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.eltetix.statistics.protocol.ProtocolActionEntity;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class OtherRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * This reference is only read in the constructor, where it supplies the context for inflating
     * the dialog layout.
     */
    private final WeakReference<BaseActivity> act;
    private final String TAG = "OtherRewardDialog";

    /**
     * The listener receives the IdiomRewardBean of the claimed tier, and it is called after the
     * dialog has been dismissed.
     */
    public interface OnClickGetListener {
        void clickGetListener(IdiomRewardBean reward);
    }

    public final String getTAG() {
        return TAG;
    }

    public OtherRewardDialog(BaseActivity activity, OnClickGetListener onClickGetListener) {
        super(activity, R.style.dialog);

        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_other_reward, null));

        Window window = getWindow();
        // The dialog fills the window in both directions.
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        // Returning true for the back key consumes the event. Together with
        // setCanceledOnTouchOutside(false), this means the dialog closes only through tv_answer or
        // an active claim button.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        AppCompatTextView tv_answer = findViewById(R.id.tv_answer);
        // The click goes to this class's onClick, which dismisses the dialog.
        tv_answer.setOnClickListener(this);

        // The progress data is read once, so the dialog does not update if the values change while
        // it is showing.
        final IdiomTimeBean idiomTimeBean = UserDataProvider.INSTANCE.getIdiomTimeBean();

        AppCompatTextView tv_answer_count = findViewById(R.id.tv_answer_count);
        tv_answer_count.setText(MessageFormat.format(getContext().getString(R.string.current_answer_right_count_), String.valueOf(idiomTimeBean.getPlayRightTime())));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both pages inflate the same item layout and so contain the same view ids. Every lookup
        // below must go through viewOne or viewTwo, not the dialog's findViewById.
        final View viewOne = inflater.inflate(R.layout.adapter_other_reward_item, null);
        final View viewTwo = inflater.inflate(R.layout.adapter_other_reward_item, null);
        final List<View> viewList = new ArrayList<>();
        viewList.add(viewOne);
        viewList.add(viewTwo);

        WrapContentHeightViewPager view_pager = findViewById(R.id.view_pager);
        view_pager.setAdapter(new ViewAdapter(viewList));

        final AppCompatTextView tv_coin_one_1 = viewOne.findViewById(R.id.tv_coin_1);
        final AppCompatTextView tv_coin_one_2 = viewOne.findViewById(R.id.tv_coin_2);
        final AppCompatTextView tv_coin_one_3 = viewOne.findViewById(R.id.tv_coin_3);
        final AppCompatTextView tv_coin_two_1 = viewTwo.findViewById(R.id.tv_coin_1);
        final AppCompatTextView tv_coin_two_2 = viewTwo.findViewById(R.id.tv_coin_2);
        final AppCompatTextView tv_coin_two_3 = viewTwo.findViewById(R.id.tv_coin_3);
        final AppCompatTextView tv_mission_one_1 = viewOne.findViewById(R.id.tv_mission_1);
        final AppCompatTextView tv_mission_one_2 = viewOne.findViewById(R.id.tv_mission_2);
        final AppCompatTextView tv_mission_one_3 = viewOne.findViewById(R.id.tv_mission_3);
        final AppCompatTextView tv_mission_two_1 = viewTwo.findViewById(R.id.tv_mission_1);
        final AppCompatTextView tv_mission_two_2 = viewTwo.findViewById(R.id.tv_mission_2);
        final AppCompatTextView tv_mission_two_3 = viewTwo.findViewById(R.id.tv_mission_3);
        final ProgressBar progressbar_one_1 = viewOne.findViewById(R.id.progressbar_1);
        final ProgressBar progressbar_one_2 = viewOne.findViewById(R.id.progressbar_2);
        final ProgressBar progressbar_one_3 = viewOne.findViewById(R.id.progressbar_3);
        final ProgressBar progressbar_two_1 = viewTwo.findViewById(R.id.progressbar_1);
        final ProgressBar progressbar_two_2 = viewTwo.findViewById(R.id.progressbar_2);
        final ProgressBar progressbar_two_3 = viewTwo.findViewById(R.id.progressbar_3);
        final AppCompatTextView tv_get_one_1 = viewOne.findViewById(R.id.tv_get_1);
        final AppCompatTextView tv_get_one_2 = viewOne.findViewById(R.id.tv_get_2);
        final AppCompatTextView tv_get_one_3 = viewOne.findViewById(R.id.tv_get_3);
        final AppCompatTextView tv_get_two_1 = viewTwo.findViewById(R.id.tv_get_1);
        final AppCompatTextView tv_get_two_2 = viewTwo.findViewById(R.id.tv_get_2);
        final AppCompatTextView tv_get_two_3 = viewTwo.findViewById(R.id.tv_get_3);

        // The tiers are in display order. Indexes 0 to 2 map to the first page and indexes 3 to 5
        // to the second, matching the order of the view lists below.
        final List<IdiomRewardBean> idiomReward = new ArrayList<IdiomRewardBean>() {
            {
                /*
                   奖励
                 */
                add(IdiomRewardBean.IDIOM_REWARD_ONE);
                add(IdiomRewardBean.IDIOM_REWARD_TWO);
                add(IdiomRewardBean.IDIOM_REWARD_THREE);
                add(IdiomRewardBean.IDIOM_REWARD_FOUR);
                add(IdiomRewardBean.IDIOM_REWARD_FIVE);
                add(IdiomRewardBean.IDIOM_REWARD_SIX);
            }
        };

        final List<AppCompatTextView> tvCoins = new ArrayList<AppCompatTextView>() {
            {
                /*
                   金币
                 */
                add(tv_coin_one_1);
                add(tv_coin_one_2);
                add(tv_coin_one_3);

                add(tv_coin_two_1);
                add(tv_coin_two_2);
                add(tv_coin_two_3);
            }
        };

        final List<AppCompatTextView> tvMissions = new ArrayList<AppCompatTextView>() {
            {
                /*
                   任务
                 */
                add(tv_mission_one_1);
                add(tv_mission_one_2);
                add(tv_mission_one_3);

                add(tv_mission_two_1);
                add(tv_mission_two_2);
                add(tv_mission_two_3);
            }
        };

        final List<ProgressBar> progressBars = new ArrayList<ProgressBar>() {
            {
                /*
                   进度条
                 */
                add(progressbar_one_1);
                add(progressbar_one_2);
                add(progressbar_one_3);

                add(progressbar_two_1);
                add(progressbar_two_2);
                add(progressbar_two_3);
            }
        };

        final List<AppCompatTextView> tvGets = new ArrayList<AppCompatTextView>() {
            {
                /*
                   领取按钮
                 */
                add(tv_get_one_1);
                add(tv_get_one_2);
                add(tv_get_one_3);

                add(tv_get_two_1);
                add(tv_get_two_2);
                add(tv_get_two_3);
            }
        };

        // Each tier has one reward-type string, in the same order as idiomReward. The switches
        // below treat "1" as claimable, "2" as already claimed and "3" as not yet reached.
        final List<String> rewardList = new ArrayList<String>() {
            {
                /*
                   领取奖励的位置
                 */
                add(idiomTimeBean.getOneRewardType());
                add(idiomTimeBean.getTwoRewardType());
                add(idiomTimeBean.getThreeRewardType());
                add(idiomTimeBean.getFourRewardType());
                add(idiomTimeBean.getFiveRewardType());
                add(idiomTimeBean.getSixRewardType());
            }
        };

        final List<LotteryItem> lotteryItems = LotteryProvider.INSTANCE.getIdiomLottery(getContext());
        // The loop bound comes from tvGets, which holds six views. Every parallel list must also
        // hold six entries, or get() throws IndexOutOfBoundsException.
        final int size = tvGets.size();

        for (int position = 0; position < size; ++position) {
            // The coin text is "+" followed by the tier's award content. When no lottery item
            // matches, only "+" is shown.
            tvCoins.get(position).setText("+" + getRewardContent(lotteryItems, idiomReward.get(position).getId()));
            progressBars.get(position).setMax(idiomReward.get(position).getTime());
            // Progress is capped at the tier threshold. For example, a threshold of 10 with 13
            // correct answers gives 10/10, and 4 correct answers gives 4/10.
            progressBars.get(position).setProgress(idiomTimeBean.getPlayRightTime() >= idiomReward.get(position).getTime() ? idiomReward.get(position).getTime() : idiomTimeBean.getPlayRightTime());

            AppCompatTextView tvMission = tvMissions.get(position);
            String content;
            // Types "1" and "2" share the same completed label. Type "3" shows the remaining
            // count, so a threshold of 20 with 7 correct answers formats 13. Any other value
            // leaves the text blank.
            switch (rewardList.get(position)) {
                case "1":
                    content = "已完成";
                    break;
                case "2":
                    content = "已完成";
                    break;
                case "3":
                    content = MessageFormat.format(getContext().getString(R.string.need_answer_right_count_), idiomReward.get(position).getTime() - idiomTimeBean.getPlayRightTime());
                    break;
                default:
                    content = "";
            }
            tvMission.setText(content);
            final AppCompatTextView tvGet = tvGets.get(position);
            switch (rewardList.get(position)) {
                case "1":
                    /*
                       可领取
                     */
                    final int rewardPosition = position;
                    tvGet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The dialog is dismissed before the listener runs, so the caller's
                            // follow-up UI opens after it is gone.
                            dismiss();

                            onClickGetListener.clickGetListener(idiomReward.get(rewardPosition));

                            String eventType = "";
                            // Thresholds 1, 10, 20, 30, 40 and 50 map to event values "0" through
                            // "5". Any other threshold leaves eventType empty, and no event is
                            // sent.
                            switch (idiomReward.get(rewardPosition).getTime()) {
                                case 1:
                                    eventType = "0";
                                    break;
                                case 10:
                                    eventType = "1";
                                    break;
                                case 20:
                                    eventType = "2";
                                    break;
                                case 30:
                                    eventType = "3";
                                    break;
                                case 40:
                                    eventType = "4";
                                    break;
                                case 50:
                                    eventType = "5";
                                    break;
                            }

                            if (!TextUtils.isEmpty(eventType)) {
                                ProtocolActionEntity idiomReceiveAwards = new ProtocolActionEntity("Idiom_receive_awards").setValue(eventType);
                                _extrasKt.sendUMEvent(idiomReceiveAwards);
                            }

                        }
                    });
                    tvGet.setText("领取");
                    tvGet.setBackground(ContextCompat.getDrawable(tvGet.getContext(), R.drawable.shape_solid_org_r_4));
                    break;
                case "2":
                    /*
                       已领取
                     */
                    tvGet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                        }
                    });
                    tvGet.setText("已领取");
                    // Claimed tiers drop the button background and show coloured text instead.
                    tvGet.setTextColor(ContextCompat.getColor(tvGet.getContext(), R.color.font_ff6700));
                    tvGet.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case "3":
                    /*
                       不可领取
                     */
                    tvGet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                        }
                    });
                    tvGet.setText("领取");
                    tvGet.setBackground(ContextCompat.getDrawable(tvGet.getContext(), R.drawable.shape_solid_gray_r_4));
                    break;
            }
        }
        // The page-change listener reacts only to later page selections, so the indicator for the
        // first page is set here.
        selectPager(0);

        // This is the same pager as view_pager above, found again by id.
        WrapContentHeightViewPager wechatViewPager = findViewById(R.id.view_pager);
        wechatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                selectPager(i);

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
        AppCompatImageView iv_left = findViewById(R.id.iv_left);
        // The arrows jump straight to a page instead of stepping. Each one re-finds the pager by
        // id, so the click handlers hold no view references.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WrapContentHeightViewPager view_pager = findViewById(R.id.view_pager);
                view_pager.setCurrentItem(0);
            }
        });

        AppCompatImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WrapContentHeightViewPager view_pager = findViewById(R.id.view_pager);
                view_pager.setCurrentItem(1);
            }
        });
    }

    /**
     * Returns the content of the first award of the first lottery item whose id matches. If no
     * item matches, it returns an empty string. An exception in the lookup, such as one from an
     * empty awards list or a failed cast, is printed, and the method also returns an empty string.
     */
    private String getRewardContent(List<? extends LotteryItem> list, int id) {
        try {
            for (LotteryItem item : list) {
                if (id == item.getId()) {
                    return ((AwardsBean) item.getAwards().get(0)).getContent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows "1/2" or "2/2" and tints the arrow for the current page red and the other arrow white.
     * For example, position 0 gives "1/2" with a red left arrow and a white right arrow.
     */
    private final void selectPager(int position) {
        AppCompatTextView tv_current_pager = findViewById(R.id.tv_current_pager);
        tv_current_pager.setText((position + 1) + "/2");

        AppCompatImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setColorFilter(position == 0 ? ContextCompat.getColor(getContext(), R.color.red_960c0c) : Color.WHITE);

        AppCompatImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setColorFilter(position == 1 ? ContextCompat.getColor(getContext(), R.color.red_960c0c) : Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Only tv_answer is registered with this listener. The identity check keeps any other view
        // that is wired here later from dismissing the dialog.
        if (v == findViewById(R.id.tv_answer)) {
            dismiss();
        }
    }
}
