/*
 * Opens a multi-choice dialog listing the fragment's car tags, with tags whose ids are already in
 * carTagIds pre-checked. The chosen positions go to OrderTagFilterSelectListener, which rebuilds
 * the selection. Nothing happens when no tags are loaded.
 */
package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.CarTag;

import java.util.ArrayList;
import java.util.Iterator;

final class OrderTagFilterClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    OrderTagFilterClickListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (fragment.carTags == null || fragment.carTags.size() == 0) {
            return;
        }
        final ArrayList tagNames = new ArrayList<String>();
        final ArrayList selectedPositions = new ArrayList<Integer>();
        final Iterator<CarTag> iterator = fragment.carTags.iterator();
        // position is the tag's index in carTags, and the dialog's checked indices refer to
        // it.
        int position = 0;
        while (iterator.hasNext()) {
            final CarTag carTag = iterator.next();
            // A tag is checked if its id appears in carTagIds. For example, tags with ids 4, 7 and
            // 9 and carTagIds [9, 4] give checked positions [0, 2].
            if (fragment.carTagIds != null) {
                final Iterator<Integer> idIterator = fragment.carTagIds.iterator();
                while (idIterator.hasNext()) {
                    if (carTag.id == idIterator.next()) {
                        selectedPositions.add(position);
                        break;
                    }
                }
            }
            tagNames.add(carTag.name);
            ++position;
        }
        ((GenericActivity) fragment.getActivity()).passwordDialog = new DialogBuilder(fragment.getActivity()).title(R.string.filter).items((String[]) tagNames.toArray(new String[tagNames.size()])).itemsCallbackMultiChoice((Integer[]) selectedPositions.toArray(new Integer[selectedPositions.size()]), new OrderTagFilterSelectListener(this)).positiveText(fragment.getString(R.string.select)).build();
        ((GenericActivity) fragment.getActivity()).passwordDialog.show();
    }
}
