/*
 * Serializable user profile: name parts, company id, discount and car rating id.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class UserServerProfile implements Serializable {
    public String first_name;
    public String last_name;
    public String middle_name;
    public int company_id;
    public float discount;
    public int car_rating_id;
}
