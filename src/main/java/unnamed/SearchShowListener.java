/*
 * AnimationListener that only sets the expanded flag once its animation ends, so from then on
 * MapSearchReceiver shows the list for new results. Start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// по окончании анимации помечает список как развернутый
public final class SearchShowListener implements Animation.AnimationListener {
    final MapSearchActivity activity;

    public SearchShowListener(final MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MapSearchActivity.setListExpanded(activity, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
