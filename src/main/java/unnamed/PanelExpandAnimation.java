/*
 * Animation that moves the owner's content view bottom margin linearly from startMargin toward
 * endMargin, laying out the panel again on each frame. Example: start 96, end 600 and
 * interpolatedTime 0.25 give 96 + 504 * 0.25 = 222; the int cast drops fractions.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PanelExpandAnimation extends Animation {

    final PanelExpandClickListener owner;
    final int startMargin;
    final int endMargin;

    PanelExpandAnimation(final PanelExpandClickListener owner, int startMargin, int endMargin) {
        super();
        this.owner = owner;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final int newMargin = (int) (startMargin + (endMargin - startMargin) * interpolatedTime);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) owner.contentView.getLayoutParams();
        lp.setMargins(0, 0, 0, newMargin);
        owner.panel.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
