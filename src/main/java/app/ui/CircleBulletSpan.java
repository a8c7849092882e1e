/*
 * Leading-margin span that draws a filled circle bullet before the paragraph's first line,
 * reserving room for the circle's diameter plus a gap. It temporarily changes the shared Paint's
 * style and, when a color was given, its color, then restores both after drawing. On
 * hardware-accelerated canvases it reuses a cached circle Path; otherwise it draws the circle
 * directly.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class CircleBulletSpan implements LeadingMarginSpan {
    private final int indent;
    private final int radius;
    private final int color;
    private final boolean useColor;
    private Path circlePath = null;

    public CircleBulletSpan(int gapWidth) {
        // Default radius 8 with no color override, so the bullet takes the text paint's current
        // color.
        this(gapWidth, 0, false, 8);
    }

    public CircleBulletSpan(int gapWidth, int color, int radius) {
        this(gapWidth, color, true, radius);
    }

    private CircleBulletSpan(int gapWidth, int color, boolean useColor, int radius) {
        this.indent = gapWidth;
        this.radius = radius;
        this.color = color;
        this.useColor = useColor;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Diameter plus gap, e.g. radius 8 and gap 10 reserve 26 pixels on every line.
        return 2 * radius + indent;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint style, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end, boolean first,
                                  Layout layout) {
        // Called for every line of the paragraph, but the bullet is drawn only on the line where
        // the span starts.
        if (((Spanned) text).getSpanStart(this) != start) {
            return;
        }

        Paint.Style previousStyle = style.getStyle();

        int previousColor = 0;   // Only read back when useColor is set.
        if (useColor) {
            previousColor = style.getColor();
            style.setColor(color);
        }

        style.setStyle(Paint.Style.FILL);

        if (layout != null) {
            final int line = layout.getLineForOffset(start);
            if (line == 0) {
                // The first line's top padding is removed so the bullet centre is not pushed down
                // by extra font padding.
                top -= layout.getTopPadding();
            }
            // Centre height follows the baseline, e.g. top 0, baseline 30, radius 8 and no padding
            // give bottom 38 and centre y 19.
            bottom = radius + layout.getLineBaseline(line) + layout.getBottomPadding();
        }

        final float yPosition = (top + bottom) / 2f;
        // Offsetting by one radius in the layout direction puts the circle's near edge on x in
        // both left-to-right and right-to-left text.
        final float xPosition = x + dir * radius;

        if (c.isHardwareAccelerated()) {
            if (circlePath == null) {
                // Built once and reused because the radius never changes after construction.
                circlePath = new Path();

                // Circle centred on the origin; the canvas is translated before drawing.
                circlePath.addCircle(0, 0, radius, Path.Direction.CW);
            }

            c.save();
            c.translate(xPosition, yPosition);
            c.drawPath(circlePath, style);
            c.restore();
        } else {
            c.drawCircle(xPosition, yPosition, radius, style);
        }

        // The Paint is shared with text drawing, so its color and style must be restored or the
        // following text would render filled in the bullet color.
        if (useColor) {
            style.setColor(previousColor);
        }

        style.setStyle(previousStyle);
    }
}
