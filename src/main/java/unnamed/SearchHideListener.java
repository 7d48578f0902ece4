/*
 * AnimationListener whose end callback switches the search panel to its collapsed look. The list
 * and moving title go away, the stationary title shows, the expanded flag is cleared and the
 * expand and collapse controls swap. These five visibility changes are the exact reverse of the
 * ones PanelCollapseClickListener makes on click.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// по окончании анимации прячет список и помечает его как свернутый
public final class SearchHideListener implements Animation.AnimationListener {
    final MapSearchActivity activity;
    public SearchHideListener(final MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MapSearchActivity.getTitleMoving(activity).setVisibility(View.GONE);
        MapSearchActivity.getListView(activity).setVisibility(View.GONE);

        MapSearchActivity.getTitleStationary(activity).setVisibility(View.VISIBLE);
        // MapSearchReceiver reads this flag to decide whether new results make the list visible.
        MapSearchActivity.setListExpanded(activity, false);
        MapSearchActivity.getExpandView(activity).setVisibility(View.INVISIBLE);
        MapSearchActivity.getCollapseView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
