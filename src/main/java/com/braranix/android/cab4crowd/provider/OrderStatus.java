/*
 * Serializable order status: a name and slug for one order id.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    public String name;
    public String slug;
    public int order_id;

}
