package com.braranix.android.cab4crowd.provider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable snapshot of an active order. addrTo holds its destinations.
 */
public class ActiveOrderServerInfo implements Serializable {
    public int id;
    public float sum;
    public String entry;
    public HistoryAddress addrFrom;
    public ArrayList<HistoryAddress> addrTo;
    public Date scheduleDate;
    public String statusText;
    public String slugText;
}
