/*
 * Debounces text edits: each change stores the new text in a StringCallback and reschedules that
 * callback on a Handler, so the callback runs only after typing pauses.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.network.StringCallback;

public class DelayedTextWatcher implements TextWatcher {
    private Handler handler;
    StringCallback callback;

    public DelayedTextWatcher(StringCallback callback) {
        this.callback = callback;
        // The no-argument Handler uses the looper of the thread that creates this watcher, so the
        // callback runs on that thread.
        handler = new Handler();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        callback.setText(s.toString());

        // Run the callback only once the text has not changed for 250 ms.
        handler.removeCallbacks(callback);
        handler.postDelayed(callback, 250);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
