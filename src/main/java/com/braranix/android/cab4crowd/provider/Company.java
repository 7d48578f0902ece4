/*
 * Serializable id and name pair describing a company.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class Company implements Serializable {
    public int id;
    public String name;
}
