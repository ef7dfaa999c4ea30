package a.lucky4u.earn.wifimoney.callback;

public interface CallDouble {
    void clickDouble();
}
