package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable snapshot of an active order. addrTo is a raw list whose element type is set by
 * whoever fills it.
 */
public class ActiveOrderServerInfo implements Serializable {
    public int id;
    public float sum;
    public String entry;
    public HistoryAddress addrFrom;
    public ArrayList addrTo;
    public Date scheduleDate;
    public String statusText;
    public String slugText;
}
