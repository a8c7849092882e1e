package app.interpolator;

import android.view.animation.Interpolator;

/**
 * Speeds up over the first half and slows down over the second (cubic).
 */
public class EaseInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 4f * input * input * input;
        }
        float remaining = 2f - 2f * input;
        return 1f - remaining * remaining * remaining / 2f;
    }
}
