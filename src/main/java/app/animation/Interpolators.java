/*
 * Holds shared TimeInterpolator constants and small blending helpers for floats and ints.
 * interpolateClamped maps progress within a sub-range onto lerp and holds the end values outside
 * that range.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.EaseInInterpolator;
import app.interpolator.EaseInOutInterpolator;
import app.interpolator.EaseOutInterpolator;

public class Interpolators {

  public static final TimeInterpolator LINEAR = new LinearInterpolator();

  public static final TimeInterpolator EASE_IN_OUT = new EaseInOutInterpolator();

  public static final TimeInterpolator EASE_IN = new EaseInInterpolator();

  public static final TimeInterpolator EASE_OUT = new EaseOutInterpolator();

  public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

  
  /**
   * Outside [startFrac, endFrac] it returns an end value unchanged. Inside, it rescales progress
   * to 0..1 first: with startFrac 0.2, endFrac 0.6 and currFrac 0.4, f is 0.2 / 0.4 = 0.5, giving
   * the midpoint of startVal and endVal.
   */
  public static float interpolateClamped(float startVal,
                                         float endVal,
                                         float startFrac,
                                         float endFrac,
                                         float currFrac) {
    if (currFrac < startFrac) {
      return startVal;
    } else if (currFrac > endFrac) {
      return endVal;
    }
    float f = (currFrac - startFrac) / (endFrac - startFrac);
    return lerp(startVal, endVal, f);
  }

  /**
   * Rounds the scaled difference before adding it. For example, a 10, b 20 and f 0.25 give 10 +
   * round(2.5) = 13.
   */
  public static int lerpInt(int a, int b, float f) {
    return a + Math.round(f * (b - a));
  }

  
  public static float lerp(float a, float b, float f) {
    return a + f * (b - a);
  }
}
