/*
 * Sets the trip rating to 1 when its icon is tapped. The first icon gets the white drawable tinted
 * with selectedColor, the other four go back to the grey drawable with no tint, and MainActivity
 * stores 1 for FeedbackDialogCallback to check and send.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;

public final class Rating1ClickListener implements View.OnClickListener {
  final MainActivity activity;
  final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
  final int selectedColor;

  /**
   * selectedColor comes right after the first icon. Each Rating listener places it after its
   * own last tinted icon.
   */
  public Rating1ClickListener (MainActivity activity, ImageView firstIcon, int selectedColor, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
    this.activity = activity;
    this.firstIcon = firstIcon;
    this.selectedColor = selectedColor;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
  }
  @Override public final void onClick (View view) {
    firstIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    // MULTIPLY multiplies each pixel by selectedColor, so the white drawable takes on exactly that
    // color.
    firstIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);

    secondIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    // Clearing the filter undoes the tint left by an earlier tap on a higher rating.
    secondIcon.clearColorFilter();
    thirdIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    thirdIcon.clearColorFilter();
    fourthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fourthIcon.clearColorFilter();
    fifthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fifthIcon.clearColorFilter();
    MainActivity.setRating(activity, 1);
  }
}
