package unnamed;

/**
 * Called with the positions checked in a multi-choice dialog.
 */
public interface MultiChoiceListener {
    void onItemsSelected(Integer[] which);
}
