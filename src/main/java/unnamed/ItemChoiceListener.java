package unnamed;

/**
 * Called with the position and text of the item picked in a single-choice dialog.
 */
public interface ItemChoiceListener {
    void onItemSelected(int which, CharSequence text);
}
