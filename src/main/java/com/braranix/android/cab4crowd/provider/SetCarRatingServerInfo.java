/*
 * Serializable holder for a single sum tied to setting a car rating.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class SetCarRatingServerInfo implements Serializable {
    public float sum;
}
