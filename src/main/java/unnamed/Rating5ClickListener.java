/*
 * Sets the trip rating to 5 when its icon is tapped. All five icons become white drawables tinted
 * with selectedColor by multiplication, and MainActivity stores 5, which FeedbackDialogCallback
 * sends as score 2.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;

public final class Rating5ClickListener implements View.OnClickListener {
  final MainActivity activity;
  final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
  final int selectedColor;

  /**
   * selectedColor is the last parameter here, unlike the other Rating listeners.
   */
  public Rating5ClickListener (MainActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, int selectedColor) {
    this.activity = activity;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.selectedColor = selectedColor;
  }

  @Override public final void onClick (View view) {
    firstIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    secondIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    thirdIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    fourthIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    fifthIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    // No icon is reset because each one is overwritten with both a drawable and a filter, so the
    // result does not depend on earlier taps.
    firstIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    secondIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    thirdIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    fourthIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    fifthIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    MainActivity.setRating(activity, 5);
  }
}
