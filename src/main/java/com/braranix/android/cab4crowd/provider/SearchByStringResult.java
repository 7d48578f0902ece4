/*
 * Serializable result holding two untyped lists, streets and pois.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchByStringResult implements Serializable {
    public ArrayList streets;
    public ArrayList pois;
}
