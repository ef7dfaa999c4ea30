package a.lucky4u.earn.wifimoney.callback;

public interface CallAdSuc {
    void adShowSuc();
}
