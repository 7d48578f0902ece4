/*
 * Serializable id and name pair for a car tag.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class CarTag implements Serializable {
    public int id;
    public String name;
}
