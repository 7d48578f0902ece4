/*
 * Street address within a city whose display text depends on whether building_type is "building".
 */
package com.braranix.android.cab4crowd.provider;

import unnamed.ListUtils;

public class RegularAddress extends AddressBase {
    public String street_label;
    public String building_label;
    public int street_id;
    public String building_type;
    public String city_label;
    public int city_id;
    public String full_address;

    /**
     * Returns the building label only for type "building" and "" for any other type; building_type
     * must be non-null.
     */
    public String building() {
        return building_type.equals("building") ? building_label : "";
    }

    public String street() {
        return street_label;
    }

    @Override
    public String toString() {
        // A non-empty full_address wins; otherwise a building gives "Main St, 5" and any other
        // type gives only the street label.
        if(ListUtils.isNotEmpty(full_address)) {
            return full_address;
        }
        if (building_type.equals("building"))
            return street_label + ", " + building_label;
        return street_label;
    }
}
