/*
 * Serializable latitude and longitude pair, both stored as doubles.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class SerializableLocation implements Serializable {
    public double latitude;
    public double longitude;
}
