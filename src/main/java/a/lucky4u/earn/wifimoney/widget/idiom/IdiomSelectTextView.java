package a.lucky4u.earn.wifimoney.widget.idiom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** One of the characters offered for the idiom's gap. */
public class IdiomSelectTextView extends AppCompatTextView {
    private String defaultText = "";

    public IdiomSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        setText(defaultText);
    }
}
