package a.lucky4u.earn.wifimoney.callback;

public interface CallGiveUpReward {
    void callGetReward();

    void callGiveUpReward();
}
