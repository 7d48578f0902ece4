/*
 * Click handler that grows the content's bottom margin with a 300 ms PanelExpandAnimation. Unlike
 * PanelCollapseClickListener, it changes no view visibility itself. Anything that happens when the
 * animation ends is up to the AnimationListener passed in.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.braranix.android.cab4crowd.activities.MapSearchActivity;

// анимирует нижний отступ содержимого от высоты навигационной панели до половины высоты панели
public final class PanelExpandClickListener implements View.OnClickListener {

    final MapSearchActivity activity;

    final RelativeLayout panel;
    final View contentView;
    final Animation.AnimationListener listener;

    public PanelExpandClickListener(final MapSearchActivity activity,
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
        // Integer division, e.g. a 1201 px panel gives 600. A panel with height 0 gives 0 as the
        // end value.
        final int halfPanelHeight = panel.getHeight() / 2;
        int navigationBarHeight = UiHelper.getNavigationBarHeight(activity.getResources());

        // The margin snaps to the start value before the animation begins, so the first frame does
        // not jump.
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(0, 0, 0, navigationBarHeight);
        panel.requestLayout();

        // The animation starts at the navigation bar height and ends at half the panel height.
        Animation animation = new PanelExpandAnimation(this, navigationBarHeight, halfPanelHeight);
        animation.setAnimationListener(listener);
        animation.setDuration(300);
        panel.startAnimation(animation);

    }
}
