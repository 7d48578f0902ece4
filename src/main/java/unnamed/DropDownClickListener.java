/*
 * On a click, fills the given AutoCompleteTextView with address suggestions from the shared
 * OrderState and opens its drop-down. index 0 takes the top-level items, and any other index n
 * takes group n-1.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

final class DropDownClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final int index;
    final AutoCompleteTextView textView;

    DropDownClickListener(final OrderFragment fragment, final int index, final AutoCompleteTextView textView) {
        this.fragment = fragment;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public final void onClick(final View view) {
        ArrayList suggestions;
        if (index == 0) {
            suggestions = OrderState.getInstance().addressData.items;
        } else {
            final AddressStore addressData = OrderState.getInstance().addressData;
            final int groupIndex = index - 1;
            // A missing group list or an out-of-range group gives null suggestions: index 2 reads
            // group 1, but only if groupItems holds at least two entries.
            if (addressData.groupItems == null || groupIndex < 0 || groupIndex >= addressData.groupItems.size()) {
                suggestions = null;
            } else {
                suggestions = (ArrayList) addressData.groupItems.get(groupIndex);
            }
        }
        final SuggestionAdapter adapter = new SuggestionAdapter(fragment.getActivity(), suggestions);
        textView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With zero or one suggestion the drop-down stays closed.
        if (suggestions != null && suggestions.size() > 1) {
            textView.showDropDown();
        }
    }
}
