/*
 * Click handler that opens the list view of the search panel and then shrinks the content's bottom
 * margin with a 300 ms PanelCollapseAnimation. The titles, list and expand/collapse controls
 * switch visibility first, so the list is already visible while the margin moves. The caller
 * supplies the AnimationListener that runs when the animation ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// показывает список и анимирует нижний отступ содержимого от половины высоты панели до высоты навигационной панели
public final class PanelCollapseClickListener implements View.OnClickListener {

    final MapSearchActivity activity;

    final RelativeLayout panel;
    final View contentView;
    final Animation.AnimationListener listener;

    public PanelCollapseClickListener(final MapSearchActivity activity,
                                      final RelativeLayout panel,
                                      final View contentView,
                                      final Animation.AnimationListener listener) {
        this.activity = activity;
        this.panel = panel;
        this.contentView = contentView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        final int navigationBarHeight = UiHelper.getNavigationBarHeight(activity.getResources());
        // Integer division, e.g. a 1201 px panel gives 600. A panel not yet laid out has height 0
        // and so gives 0.
        final int halfPanelHeight = panel.getHeight() / 2;

        MapSearchActivity.getTitleMoving(activity).setVisibility(View.VISIBLE);
        MapSearchActivity.getListView(activity).setVisibility(View.VISIBLE);
        MapSearchActivity.getTitleStationary(activity).setVisibility(View.GONE);
        MapSearchActivity.getExpandView(activity).setVisibility(View.VISIBLE);
        MapSearchActivity.getCollapseView(activity).setVisibility(View.INVISIBLE);

        // The margin is set to the animation's start value right away, so the layout already
        // matches the first frame.
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(0, 0, 0, halfPanelHeight);
        panel.requestLayout();

        // The animation goes from half the panel height down to the navigation bar height.
        Animation animation = new PanelCollapseAnimation(this, halfPanelHeight, navigationBarHeight);
        animation.setAnimationListener(listener);
        animation.setDuration(300);
        panel.startAnimation(animation);

    }
}
