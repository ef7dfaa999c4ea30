package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

/**
 * A reward for reaching rewardCount spins in a day, drawn from lottery lotteryId; state 0 not reached, 1 reached,
 * 2 claimed today.
 */
public class ExtraRewardItem {
    public int state;
    private final int reward;
    private int rewardCount;
    private final int lotteryId;

    public ExtraRewardItem(int reward, int rewardCount, int lotteryId) {
        this.reward = reward;
        this.rewardCount = rewardCount;
        this.lotteryId = lotteryId;
    }

    public int getReward() {
        return reward;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
