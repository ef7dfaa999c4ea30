package a.lucky4u.earn.wifimoney.callback;

public interface CallDialogDismiss {
    void clickDismiss();
}
