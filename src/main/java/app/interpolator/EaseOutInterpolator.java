package app.interpolator;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down to the end (cubic).
 */
public class EaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float remaining = 1f - input;
        return 1f - remaining * remaining * remaining;
    }
}
