/*
 * Formats a template with one value, then colours and/or resizes the text of that value inside the
 * result; passing -1 for color or size skips that span. Both overloads find the value with
 * indexOf, so only its first occurrence is styled.
 */
package com.branefen.ddhapp.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 设置字符串的形式 根据 %s 和下标
 *
 */
public class SpannableBuilderUtils {

    /**
     * The span starts at 0, not at the number, so it covers the text before the number plus the
     * number; e.g. form "共%d条" with 12 gives "共12条", indexOf finds 1, end is 1+2=3, and "共12" is
     * styled.
     */
    public static SpannableStringBuilder SpannableString(int message, String form, float size, int color) {
        String msg = String.format(form, message);
        int index[] = {msg.indexOf(message + "")};

        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        int start = 0;
        // Span covers the number's full text, including any minus sign.
        int end = index[0] + (message + "").length();

        if (color != -1) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (size != -1) {
            // The one-argument AbsoluteSizeSpan takes pixels, and the cast drops any fraction of
            // size.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) size);
            builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return builder;

    }

    public static SpannableStringBuilder SpannableString(String message, String form, float size, int color) {
        String msg = String.format(form, message);
        // Requires message to appear in the formatted text, since its indexOf result is used
        // directly as the span start.
        int index[] = {msg.indexOf(message)};

        SpannableStringBuilder builder = new SpannableStringBuilder(msg);

        if (color != -1) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, index[0], index[0] + message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (size != -1) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) size);
            builder.setSpan(sizeSpan, index[0], index[0] + message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return builder;

    }

}
