/*
 * AppCompat TextView that wraps its whole text in one gray circle bullet span, both at inflation
 * and whenever text is set through setTextWithBullet.
 */
package com.valsaro.homeisq.activity.support;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valsaro.homeisq.R;

import app.ui.CircleBulletSpan;

public class BulletTextView extends AppCompatTextView {

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBullet();
    }

    public void applyBullet() {
        CharSequence text = getText();
        // Empty or null text gets no span and keeps its current value.
        if(TextUtils.isEmpty(text))
            return;

        SpannableString spannableString = new SpannableString(text);
        CircleBulletSpan span;
        span = new CircleBulletSpan(24, getResources().getColor(R.color.darkGray6A, null), 10);
        spannableString.setSpan(span, 0, text.length(), 0);
        setText(spannableString);
    }

    public void setTextWithBullet(int resId) {
        // super.setText replaces the text and any earlier span, so applyBullet has to run after it
        // to add the bullet back.
        super.setText(resId);
        applyBullet();
    }
}
