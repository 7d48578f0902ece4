/*
 * Wraps a view in a FrameLayout that takes over the view's layout params and saves and restores
 * only its own state, not its children's.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class WrapperFrameLayout extends FrameLayout {

    private WrapperFrameLayout(Context context) {
        super(context);
    }

    /**
     * The wrapper takes the view's params when it has any, and the view is reset to fill the
     * wrapper before being added.
     */
    static ViewGroup wrapView(View view) {
        WrapperFrameLayout wrapper = new WrapperFrameLayout(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            wrapper.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    /**
     * The self-only calls keep saved instance state from reaching the wrapped view and its
     * children.
     */
    @Override
    protected final void dispatchRestoreInstanceState(SparseArray container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray container) {
        dispatchFreezeSelfOnly(container);
    }
}
