/*
 * Sets the trip rating to 3 when its icon is tapped. The first three icons become white drawables
 * tinted with selectedColor by multiplication, the last two revert to grey with their tint
 * cleared, and MainActivity stores 3, which FeedbackDialogCallback sends as score 0.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;

public final class Rating3ClickListener implements View.OnClickListener {
  final MainActivity activity;
  final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
  final int selectedColor;

  /**
   * selectedColor comes right after the third icon, unlike the other Rating listeners.
   */
  public Rating3ClickListener (MainActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, int selectedColor, ImageView fourthIcon, ImageView fifthIcon) {
    this.activity = activity;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.selectedColor = selectedColor;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
  }

  @Override public final void onClick (View view) {
    firstIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    secondIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    thirdIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    firstIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    secondIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    thirdIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    // Resetting icons four and five undoes whatever an earlier tap on rating 4 or 5 left on them.
    fourthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fourthIcon.clearColorFilter();
    fifthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fifthIcon.clearColorFilter();
    MainActivity.setRating(activity, 3);
  }
}
