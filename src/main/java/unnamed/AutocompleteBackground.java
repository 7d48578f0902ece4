/*
 * Draws a field underline scaled to screen density: the constructor turns dp into pixels, draw
 * paints the line along the bottom of the bounds, and getPadding reserves space for it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of the order form's text fields: a thin line in the theme's accent colour along the
 * bottom edge, with room for the text above it.
 */
final class AutocompleteBackground extends Drawable {
    private final Paint paint = new Paint();
    private final int lineHeight;
    private final int padding;

    AutocompleteBackground(Activity activity) {
        paint.setColor(UiHelper.getAccentColor(activity));
        float density = activity.getResources().getDisplayMetrics().density;
        // At density 1.5 the line is 2 px (1.5 rounds up) and padding 6 px; max keeps the line at
        // least 1 px at very low densities.
        lineHeight = Math.max(1, Math.round(density));
        padding = Math.round(4 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.bottom - lineHeight, bounds.right, bounds.bottom, paint);
    }

    @Override
    public boolean getPadding(Rect rect) {
        // Bottom padding adds the line height so text stays clear of the line.
        rect.set(padding, padding, padding, padding + lineHeight);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything above the line is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
