/*
 * Animation that moves the owner's content view bottom margin linearly from startMargin to
 * endMargin while it runs, laying out the panel again on each frame. Example: start 600, end 96
 * and interpolatedTime 0.5 give 600 - 504 * 0.5 = 348; the int cast drops any fraction.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PanelCollapseAnimation extends Animation {

    final PanelCollapseClickListener owner;
    final int startMargin;
    final int endMargin;

    PanelCollapseAnimation(final PanelCollapseClickListener owner, int startMargin, int endMargin) {
        super();
        this.owner = owner;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final int newMargin = (int) (startMargin - (startMargin - endMargin) * interpolatedTime);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) owner.contentView.getLayoutParams();
        lp.setMargins(0, 0, 0, newMargin);
        owner.panel.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
