/*
 * Sets the trip rating to 4 when its icon is tapped. The first four icons become white drawables
 * tinted with selectedColor by multiplication, the fifth reverts to grey with its tint cleared,
 * and MainActivity stores 4, which FeedbackDialogCallback sends as score 1.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MainActivity;

public final class Rating4ClickListener implements View.OnClickListener {
  final MainActivity activity;
  final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
  final int selectedColor;

  /**
   * selectedColor comes right after the fourth icon, unlike the other Rating listeners.
   */
  public Rating4ClickListener (MainActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, int selectedColor, ImageView fifthIcon) {
    this.activity = activity;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.selectedColor = selectedColor;
    this.fifthIcon = fifthIcon;
  }

  @Override public final void onClick (View view) {
    firstIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    secondIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    thirdIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    fourthIcon.setImageResource(R.drawable.ic_local_taxi_white_36dp);
    firstIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    secondIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    thirdIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    fourthIcon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
    // Only the fifth icon needs resetting here, since every other icon is overwritten above
    // whatever state it was in.
    fifthIcon.setImageResource(R.drawable.ic_local_taxi_grey600_36dp);
    fifthIcon.clearColorFilter();
    MainActivity.setRating(activity, 4);
  }
}
