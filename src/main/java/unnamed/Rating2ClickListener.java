/*
 * Sets the trip rating to 2 when its icon is tapped. The first two icons become white drawables
 * tinted with selectedColor, icons three to five revert to grey with no tint, and MainActivity
 * stores 2 for FeedbackDialogCallback to check and turn into a score.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;

public final class Rating2ClickListener implements View.OnClickListener {
  final MainActivity activity;
  final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
  final int selectedColor;

  /**
   * selectedColor comes right after the second icon, unlike the other Rating listeners.
   */
  public Rating2ClickListener (MainActivity activity, ImageView firstIcon, ImageView secondIcon, int selectedColor, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
    this.activity = activity;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.selectedColor = selectedColor;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
  }

  @Override public final void onClick (View view) {
    firstIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    secondIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    firstIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    secondIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    // Both the drawable and the filter are reset, so the state left by an earlier tap on rating 3,
    // 4 or 5 is fully undone.
    thirdIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    thirdIcon.clearColorFilter();
    fourthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fourthIcon.clearColorFilter();
    fifthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fifthIcon.clearColorFilter();
    MainActivity.setRating(activity, 2);
  }
}
