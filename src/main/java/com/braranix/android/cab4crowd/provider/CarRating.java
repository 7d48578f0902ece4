/*
 * Serializable id and name pair for a car rating.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class CarRating implements Serializable {
    public int id;
    public String name;
}
