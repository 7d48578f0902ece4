/*
 * Point-of-interest address whose toString returns only its name.
 */
package com.braranix.android.cab4crowd.provider;

public class PoiAddress extends AddressBase {
    public String name;
    public String value;
    public String poi_address;

    @Override
    public String toString() {
        return name;
    }
}
