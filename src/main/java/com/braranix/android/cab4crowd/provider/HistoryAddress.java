/*
 * Address with street, building, coordinates and an optional full text; toString returns its
 * display text.
 */
package com.braranix.android.cab4crowd.provider;

import unnamed.ListUtils;

public class HistoryAddress extends AddressBase {
    public int street_id;
    public String street_label;
    public String building_label;
    public float lng;
    public float lat;
    public String full_address;
    public boolean coordinates_set;

    @Override
    public String toString() {
        // A non-empty full_address wins; otherwise the labels are joined, e.g. "Main St" and "5"
        // give "Main St, 5", or the street label is used alone when the building label is empty.
        if(ListUtils.isNotEmpty(full_address)) {
            return full_address;
        }
        String label = street_label;
        String bl = building_label;
        if (ListUtils.isNotEmpty(bl)) label += ", " + bl;
        return label;
    }
}
