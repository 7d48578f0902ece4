/*
 * Keeps list data and selections as three pairs of parallel 16-slot lists
 * (groupItems/selectedItems, childGroups/selectedChildren, childAddresses/selectedAddresses), plus
 * the flat lists items and addresses with their single selections selectedItem and
 * selectedAddress. Setters replace one slot of a group list. The select methods copy one element
 * of a group or flat list into the matching selection slot, so a group must be stored before an
 * index into it is selected. Getters return null for out-of-range indexes instead of throwing.
 * reset() rebuilds the same state the constructor builds.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.BuildingAddress;

import java.util.ArrayList;

public final class AddressStore {

    public AddressStore()
    {
        items = new ArrayList<>(16);
        groupItems = new ArrayList<>(16);
        selectedItems = new ArrayList<>(16);
        // Every slot is pre-filled, so get and add at indexes 0 to 15 work before any setter runs;
        // each group starts as an empty list and each selection as null.
        for (int i = 0; i < 16; i++)
        {
            groupItems.add( new ArrayList() );
            selectedItems.add( null );
        }
        selectedItem = null;

        history = new ArrayList<>(16);

        childGroups = new ArrayList<>(16);
        selectedChildren = new ArrayList<>(16);
        for (int i = 0; i < 16; i++)
        {
            childGroups.add( new ArrayList() );
            selectedChildren.add( null );
        }
        selectedBuilding = null;

        addresses = new ArrayList<>();
        childAddresses = new ArrayList<>(16);
        for (int i = 0; i < 16; i++)
        {
            childAddresses.add( new ArrayList() );
        }
        selectedAddresses = new ArrayList<>(16);
        for (int i = 0; i < 16; i++)
        {
            selectedAddresses.add( null );
        }
        selectedAddress = null;

        query = null;
    }

    /**
     * Returns null instead of throwing for a negative index or one at or past the end; with 16
     * slots, index 16 gives null.
     */
    public DataRecord getSelectedItem(int index)
    {
        return selectedItems == null
                || index < 0
                || index >= selectedItems.size() ? null : (DataRecord) selectedItems.get(index);
    }

    /**
     * The old slot is removed and the new value inserted at the same position, so the list length
     * stays the same. For example, setSelectedItem(2, 0) stores element 0 of groupItems slot 2
     * into selectedItems slot 2, and childIndex -1 clears that slot.
     */
    public final void setSelectedItem(int groupIndex, int childIndex) {
        if (selectedItems == null
                || groupItems == null)
            return;

        if (groupIndex < selectedItems.size())
            selectedItems.remove(groupIndex);

        if (childIndex == -1) {
            selectedItems.add(groupIndex, null);
        } else {
            if (groupIndex < 0
                    || childIndex < 0
                    || groupIndex >= groupItems.size()) {
            } else {
                selectedItems.add(groupIndex, ((ArrayList) groupItems.get(groupIndex)).get(childIndex));
            }
        }
    }

    /**
     * Replaces the slot at index, or appends when index is past the end: with 16 slots, index 20
     * gives insertAt 16 and the list grows to 17.
     */
    public final void setGroupItems(ArrayList list, int index) {
        if (index < groupItems.size())
            groupItems.remove(index);

        int insertAt = index;
        if (index > groupItems.size())
            insertAt = groupItems.size();

        groupItems.add(insertAt, list);
    }

    /**
     * One inner list per group; setSelectedItem reads its selections from these.
     */
    public ArrayList groupItems;
    /**
     * Parallel to groupItems, one selected element or null per group; getSelectedItem casts
     * entries to DataRecord.
     */
    private ArrayList selectedItems;
    public DataRecord selectedItem;

    /**
     * -1 clears the selection, while any other out-of-range index leaves the current selection
     * unchanged.
     */
    public void selectItem(int index)
    {
        if (index == -1) {
            selectedItem = null;
        } else {
            if (items == null
                    || index < 0
                    || index >= items.size()) {
            } else {
                selectedItem = (DataRecord) items.get(index);
            }
        }
    }

    public ArrayList history;

    /**
     * Same replace-or-append rule as setGroupItems, applied to childGroups.
     */
    public final void setChildGroup(ArrayList list, int index) {
        if (index < childGroups.size())
            childGroups.remove(index);

        int insertAt = index;
        if (index > childGroups.size())
            insertAt = childGroups.size();

        childGroups.add(insertAt, list);
    }

    public final ArrayList getChildGroup(int index) {
        return childGroups == null
                || index < 0
                || index >= childGroups.size() ? null : (ArrayList) childGroups.get(index);
    }

    private ArrayList childGroups;
    /**
     * Parallel to childGroups, one slot per group, each starting as null.
     */
    public ArrayList selectedChildren;

    public BuildingAddress selectedBuilding;

    public ArrayList addresses;

    /**
     * One inner list of addresses per order slot; setSelectedAddress indexes into these.
     */
    public ArrayList childAddresses;

    /**
     * Same replace-or-append rule as setGroupItems, applied to childAddresses.
     */
    public final void setChildAddresses(ArrayList list, int index) {
        if (index < childAddresses.size())
            childAddresses.remove(index);

        int insertAt = index;
        if (index > childAddresses.size())
            insertAt = childAddresses.size();

        childAddresses.add(insertAt, list);
    }

    /**
     * Parallel to childAddresses; getAddress casts entries to AddressBase.
     */
    private ArrayList selectedAddresses;

    public AddressBase selectedAddress;

    public String query;

    /**
     * Assigns new list objects rather than clearing the old ones, so anyone still holding a
     * previous list keeps its old contents.
     */
    public final void reset()
    {
        addresses = new ArrayList(16);

        childAddresses = new ArrayList(16);
        for (int i = 0; i < 16; i++)
        {
            childAddresses.add( new ArrayList() );
        }

        selectedAddresses = new ArrayList(16);
        for (int i = 0; i < 16; i++)
        {
            selectedAddresses.add( null );
        }
        selectedAddress = null;

        items = new ArrayList(16);

        groupItems = new ArrayList(16);
        selectedItems = new ArrayList(16);
        for (int i = 0; i < 16; i++)
        {
            groupItems.add(new ArrayList());
            selectedItems.add(null);
        }
        selectedItem = null;

        history = new ArrayList(16);

        childGroups = new ArrayList(16);
        selectedChildren = new ArrayList(16);
        for (int i = 0; i < 16; i++)
        {
            childGroups.add(new ArrayList());
            selectedChildren.add(null);
        }
        selectedBuilding = null;

        query = null;
    }

    public ArrayList items;

    /**
     * Only nulls the selection slot; the group list in childGroups is left as is.
     */
    public final void clearChildSelection(int orderIndex) {
        if (selectedChildren == null
                || childGroups == null) {
            return;
        }
        if (orderIndex < selectedChildren.size()) {
            selectedChildren.remove(orderIndex);
        }
        selectedChildren.add(orderIndex, null);
    }

    /**
     * Takes the element at addressIndex from the childAddresses list in the same slot, so that
     * list must already be stored; -1 clears the slot.
     */
    public final void setSelectedAddress(int orderIndex, int addressIndex) {
        if (selectedAddresses == null
                || childAddresses == null ) {
            return;
        }

        if (orderIndex < selectedAddresses.size()) {
            selectedAddresses.remove(orderIndex);
        }

        if (addressIndex == -1) {
            selectedAddresses.add(orderIndex, null);
        } else {
            selectedAddresses.add(orderIndex,
                    ((ArrayList)childAddresses.get(orderIndex)).
                            get(addressIndex));
        }
    }

    /**
     * Same rule as selectItem: -1 clears, any other out-of-range index keeps the current address.
     */
    public void selectAddress(int index)
    {
        if (index == -1) {
            selectedAddress = null;
        } else {
            if (addresses == null
                    || index < 0
                    || index >= addresses.size()) {
            } else {
                selectedAddress = (AddressBase) addresses.get(index);
            }
        }
    }

    /**
     * True only when the selection list passes ListUtils.isNotEmpty, index is below its size and
     * that slot is non-null.
     */
    public boolean hasAddress(int index)
    {
        return ListUtils.isNotEmpty(selectedAddresses)
                && index < selectedAddresses.size()
                && selectedAddresses.get(index) != null;
    }

    /**
     * Returns null for out-of-range indexes, as getSelectedItem does.
     */
    public AddressBase getAddress(int index)
    {
        return  selectedAddresses == null
                || index < 0
                || index >= selectedAddresses.size() ? null : (AddressBase) selectedAddresses.get(index);
    }
}
