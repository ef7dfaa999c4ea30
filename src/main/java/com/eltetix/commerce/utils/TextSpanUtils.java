package com.eltetix.commerce.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {
    /**
     * The text with the span applied to every match of the pattern (spans already on the text are kept).
     */
    public static CharSequence applySpans(CharSequence text, Pattern pattern, Object span) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        boolean first = true;
        while (matcher.find()) {
            Object each = first || !(span instanceof CharacterStyle) ? span : CharacterStyle.wrap((CharacterStyle) span);
            spannable.setSpan(each, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            first = false;
        }
        return spannable;
    }
}
