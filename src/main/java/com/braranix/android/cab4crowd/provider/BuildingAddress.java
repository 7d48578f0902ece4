/*
 * Building address that adds a name and numbering fields to AddressBase.
 */
package com.braranix.android.cab4crowd.provider;

public class BuildingAddress extends AddressBase {
    public String name;
    public int index;
    public int subindex;
    public String letter;
    public String corps;
}
