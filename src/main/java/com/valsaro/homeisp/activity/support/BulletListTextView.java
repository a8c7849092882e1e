/*
 * Text view that, once at construction, turns each line of its initial text into its own bulleted
 * paragraph; text set later is not bulleted.
 */
package com.valsaro.homeisp.activity.support;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.CircleBulletSpan;

@SuppressWarnings("unused")
public class BulletListTextView extends TextView {

    public BulletListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBullets();
    }

    /**
     * Splits on LF or CRLF and puts a CircleBulletSpan(16) over each line, not its trailing
     * newline; e.g. "a\nb" becomes "a\n" plus "b\n", each bulleted, so the result gains a final
     * newline. Empty text is left unchanged.
     */
    private void applyBullets() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        String text = getText().toString();
        String[] stringArray = text.split("\\r?\\n");

        SpannableStringBuilder fullText = new SpannableStringBuilder();

        for (String aStringArray : stringArray) {
            SpannableString spannableString = new SpannableString(aStringArray + "\n");
            spannableString.setSpan(new CircleBulletSpan(16),0, aStringArray.length(), 0);
            fullText.append(spannableString);
        }

        setText(fullText, BufferType.SPANNABLE);
    }
}
