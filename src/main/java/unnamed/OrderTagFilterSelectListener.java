/*
 * Rebuilds the fragment's carTagIds from the positions checked in the filter dialog and writes the
 * chosen names, comma-separated, into filterText; no selection gives an empty list and empty text.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.CarTag;

import java.util.ArrayList;

final class OrderTagFilterSelectListener implements MultiChoiceListener {
    final OrderTagFilterClickListener parent;

    OrderTagFilterSelectListener(final OrderTagFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemsSelected(final Integer[] selected) {
        parent.fragment.carTagIds = new ArrayList<Integer>();
        String tagsText = "";
        if (selected != null && selected.length > 0) {
            int position = 0;
            // Positions index carTags, so the list must not change while the dialog is open.
            for (final CarTag carTag : (ArrayList<CarTag>) parent.fragment.carTags) {
                for (final Integer selectedPosition : selected) {
                    if (position == selectedPosition.intValue()) {
                        parent.fragment.carTagIds.add(Integer.valueOf(carTag.id));
                        tagsText += carTag.name + ", ";
                        break;
                    }
                }
                ++position;
            }
        } else {
            parent.fragment.carTagIds.clear();
        }
        if (tagsText.length() > 0) {
            // Drops the trailing comma and space: names A and C build "A, C, ", which is shown as
            // "A, C".
            tagsText = tagsText.substring(0, tagsText.length() - 2);
        }
        parent.fragment.filterText.setText(tagsText);
    }
}
