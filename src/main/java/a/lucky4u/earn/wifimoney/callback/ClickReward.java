package a.lucky4u.earn.wifimoney.callback;

public interface ClickReward {
    void clickNext(String reward);
}
