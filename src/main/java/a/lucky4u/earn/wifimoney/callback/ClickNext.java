package a.lucky4u.earn.wifimoney.callback;

public interface ClickNext {
    void clickNext();
}
