/*
 * Serializable id and name pair for a street.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class Street implements Serializable {
    public int id;
    public String name;
}
