/*
 * Custom TextView that, right after inflation, turns its text into one circle-bulleted row per
 * line.
 */
package com.valsaro.homeisq.activity.support;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.CircleBulletSpan;

public class BulletListTextView extends TextView {

    public BulletListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBullets();
    }

    private void applyBullets() {
        if(TextUtils.isEmpty(getText()))
            return;

        // Splitting on an optional carriage return before each line feed treats Windows and Unix
        // line endings alike.
        String[] lines = getText().toString().split("\\r?\\n"); // Split the text into lines
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for(String line : lines) {
            // The newline that split removed is added back, but the span covers only the line's
            // own characters, so "a\nb" becomes "a\n" and "b\n", each with its own bullet.
            SpannableString spannableString = new SpannableString(line + "\n");
            spannableString.setSpan(new CircleBulletSpan(16), 0, line.length(), 0);
            spannableStringBuilder.append(spannableString);
        }

        setText(spannableStringBuilder, BufferType.SPANNABLE);
    }
}
