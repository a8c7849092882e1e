package app.interpolator;

import android.view.animation.Interpolator;

/**
 * Starts slowly and speeds up to the end (cubic).
 */
public class EaseInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
