/*
 * Toggles the order's third stop by switching icons, tints and visibilities on the fragment's
 * views. It relies on the shared fragment.stepIndex that PrimaryToggleClickListener also moves, so
 * it only works once the second stop is open.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;

import com.braranix.android.cab4crowd.R;

final class SecondaryToggleClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final int secondaryColor;
    final int primaryColor;

    SecondaryToggleClickListener(OrderFragment fragment, int secondaryColor, int primaryColor) {
        this.fragment = fragment;
        this.secondaryColor = secondaryColor;
        this.primaryColor = primaryColor;
    }

    // Adds the third stop after the second, removes it when it is the last one
    @Override
    public final void onClick(View view) {
        // At stepIndex 0 nothing happens, because the second stop must be added first.
        if (fragment.stepIndex == 1) {
            fragment.stop3Icon.clearColorFilter();
            fragment.stop3Icon.setImageResource(R.drawable.ic_place_white_36dp);
            fragment.stop3Icon.setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.stop3Dots.setBackgroundColor(secondaryColor);
            fragment.stop3Layout.setVisibility(View.VISIBLE);
            // At 2, PrimaryToggleClickListener ignores clicks, which keeps the second stop in
            // place while the third exists.
            fragment.stepIndex = 2;
            fragment.stop3Menu.setVisibility(View.VISIBLE);
            fragment.stop3Menu.clearColorFilter();
            fragment.stop3Menu.setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.divider3.setVisibility(View.VISIBLE);
        } else if (fragment.stepIndex == 2) {
            fragment.stop3Icon.clearColorFilter();
            fragment.stop3Icon.setImageResource(R.drawable.ic_add_circle_outline_white_36dp);
            fragment.stop3Icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.stop3Dots.setBackgroundColor(primaryColor);
            fragment.stop3Layout.setVisibility(View.GONE);
            // Returning to 1 lets the second stop be removed again.
            fragment.stepIndex = 1;
            fragment.stop3Menu.setVisibility(View.GONE);
            fragment.divider3.setVisibility(View.GONE);
        }
    }
}
