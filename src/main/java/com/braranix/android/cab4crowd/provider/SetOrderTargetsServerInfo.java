/*
 * Serializable holder for a single sum tied to setting order targets.
 */
package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;

public class SetOrderTargetsServerInfo implements Serializable {
    public float sum;
}
