/*
 * Holds one row of the address list: type becomes the adapter's view type, with 1 pinned as a
 * header; address is null on header rows; entryNumber adds an optional second line.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.AddressBase;

public final class AddressListEntry {

    public AddressBase address;
    public int type;
    public String title;
    public String entryNumber;

    public AddressListEntry(int type, AddressBase address, String title, String entryNumber) {
        this.type = type;
        this.address = address;
        this.title = title;
        this.entryNumber = entryNumber;
    }
}
