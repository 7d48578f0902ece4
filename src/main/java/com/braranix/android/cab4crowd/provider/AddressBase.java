/*
 * Serializable base for the address types, holding only a building id.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class AddressBase implements Serializable {
    public int building_id;
}
