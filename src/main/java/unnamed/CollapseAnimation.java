package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final CurrentOrdersAdapter adapter;
    final View view;
    final int startHeight;

    CollapseAnimation(CurrentOrdersAdapter currentordersadapter, View view1, int i) {
        super();
        adapter = currentordersadapter;
        view = view1;
        startHeight = i;
    }

    /**
     * Shrinks the height linearly: a start of 120 px at f = 0.25 gives 90. At f = 1 the view is
     * hidden (8 is View.GONE) instead of sized to zero.
     */
    protected final void applyTransformation(float f, Transformation transformation) {
        if (f == 1.0F) {
            view.setVisibility(8);
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight * f);
            view.requestLayout();
        }
    }

    public final boolean willChangeBounds() {
        return true;
    }
}
