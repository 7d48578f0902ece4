/*
 * Finishes a row removal once CollapseAnimation ends. It drops the item at the position captured
 * when the animation started and removes a header left without orders. It tags the collapsed view
 * true so CurrentOrdersAdapter.getView inflates a fresh view instead of reusing it, and then
 * refreshes the list.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class RemoveItemAnimationListener implements Animation.AnimationListener {
    final CurrentOrdersAdapter adapter;
    final int position;
    final View view;

    RemoveItemAnimationListener(CurrentOrdersAdapter adapter, int position, View view) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        adapter.items.remove(position);
        adapter.removeRedundantHeader();
        if (view != null)
            view.setTag(Boolean.valueOf(true));
        adapter.notifyDataSetChanged();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
