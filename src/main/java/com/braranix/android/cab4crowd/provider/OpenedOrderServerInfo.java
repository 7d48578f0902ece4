/*
 * Serializable pair of an order id and its scheduled date.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;
import java.util.Date;

public class OpenedOrderServerInfo implements Serializable {
    public Date schedule_date;
    public int order_id;
}
