package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final CurrentOrdersAdapter adapter;
    final View view;
    final int startHeight;

    CollapseAnimation(CurrentOrdersAdapter adapter, View view, int startHeight) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.startHeight = startHeight;
    }

    /**
     * Shrinks the height linearly: a start of 120 px at interpolatedTime = 0.25 gives 90. At
     * interpolatedTime = 1 the view is hidden (View.GONE) instead of sized to zero.
     */
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (interpolatedTime == 1.0F) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    public final boolean willChangeBounds() {
        return true;
    }
}
