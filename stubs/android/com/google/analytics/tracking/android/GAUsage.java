// Stand-in for Google Analytics' GAUsage (package-private in the real library, public here so CabApp can
// call it): records which analytics features were used.
package com.google.analytics.tracking.android;

import java.util.EnumSet;

public class GAUsage {
    private static final GAUsage instance = new GAUsage();
    public final EnumSet<Field> used = EnumSet.noneOf(Field.class);

    public enum Field { SET_DEBUG }

    public static GAUsage getInstance() {
        return instance;
    }

    public synchronized void setUsage(Field field) {
        used.add(field);
    }
}
