/*
 * Toggles the order's second stop between shown and hidden by switching icons, tints and
 * visibilities on views held by the fragment. The shared fragment.stepIndex records how many extra
 * stops are open, and SecondaryToggleClickListener reads and changes the same counter for the
 * third stop. Because of that counter, stops open and close strictly in order.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;

import com.braranix.android.cab4crowd.R;

final class PrimaryToggleClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final int secondaryColor;
    final int primaryColor;

    PrimaryToggleClickListener(OrderFragment fragment, int secondaryColor, int primaryColor) {
        this.fragment = fragment;
        this.secondaryColor = secondaryColor;
        this.primaryColor = primaryColor;
    }

    // Adds the second stop when none is shown, removes it when it is the last one
    @Override
    public final void onClick(View view) {
        // Only stepIndex 0 or 1 acts. At 2 the third stop is open, so this click does nothing and
        // the second stop cannot be removed from under it.
        if (fragment.stepIndex == 0) {
            fragment.stop2Icon.clearColorFilter();
            fragment.stop2Icon.setImageResource(R.drawable.ic_place_white_36dp);
            // MULTIPLY over the white place drawable shows it in the secondary colour, marking the
            // stop as set.
            fragment.stop2Icon.setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.stop2Dots.setBackgroundColor(secondaryColor);
            // Showing the second stop also reveals the third stop's add icon and dots in the primary
            // colour.
            fragment.stop2Layout.setVisibility(View.VISIBLE);
            fragment.stop3Icon.setVisibility(View.VISIBLE);
            fragment.stop3Dots.setVisibility(View.VISIBLE);
            fragment.stop3Dots.clearColorFilter();
            fragment.stop3Icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.stop3Dots.setBackgroundColor(primaryColor);
            // Setting 1 here is what lets SecondaryToggleClickListener add the third stop.
            fragment.stepIndex = 1;
            fragment.stop2Menu.setVisibility(View.VISIBLE);
            fragment.stop2Menu.clearColorFilter();
            fragment.stop2Menu.setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.divider2.setVisibility(View.VISIBLE);
        } else if (fragment.stepIndex == 1) {
            // Reverses the branch above. It restores the add icon in the primary colour and hides
            // the second stop's row, menu and divider along with the third stop's add controls.
            fragment.stop2Icon.clearColorFilter();
            fragment.stop2Icon.setImageResource(R.drawable.ic_add_circle_outline_white_36dp);
            fragment.stop2Icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
            fragment.stop2Dots.setBackgroundColor(primaryColor);
            fragment.stop2Layout.setVisibility(View.GONE);
            fragment.stop3Icon.setVisibility(View.GONE);
            fragment.stop3Dots.setVisibility(View.GONE);
            fragment.stop3Dots.clearColorFilter();
            // Back to 0, so the third-stop toggle ignores clicks until the second stop is added
            // again.
            fragment.stepIndex = 0;
            fragment.stop2Menu.setVisibility(View.GONE);
            fragment.divider2.setVisibility(View.GONE);
        }
    }
}
