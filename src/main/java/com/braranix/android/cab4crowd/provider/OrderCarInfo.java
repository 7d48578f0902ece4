/*
 * Serializable position, speed and description of the car tied to an order.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class OrderCarInfo implements Serializable {
    public int orderId;
    public double lat;
    public double lon;
    public double speed;
    public String brend;
    public String color;
    public String model;
    public String number;
}
