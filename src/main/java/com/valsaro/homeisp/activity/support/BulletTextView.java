/*
 * Text view that shows its whole text as one bulleted paragraph with a CircleBulletSpan, applied
 * at construction and again whenever setTextWithBullet loads text from a string resource.
 */
package com.valsaro.homeisp.activity.support;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.c0_2;

import com.valsaro.homeisq.R;

import app.ui.CircleBulletSpan;

@SuppressWarnings("unused")
public class BulletTextView extends c0_2 {

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBullet();
    }

    /**
     * Spans the whole current text; empty text gets no bullet and is left as is.
     */
    public void applyBullet() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        // Colour comes from darkGray6A through the getColor overload that takes a theme, here
        // none.
        spannableString.setSpan(new CircleBulletSpan(24, getResources().getColor(R.color.darkGray6A, null), 10), 0, text.length(), 0);
        setText(spannableString);
    }

    public void setTextWithBullet(@StringRes int resId) {
        // The text is set first so that applyBullet reads the new value.
        super.setText(resId);
        applyBullet();
    }
}
