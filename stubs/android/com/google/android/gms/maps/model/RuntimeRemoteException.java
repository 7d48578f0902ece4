package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stands in for Play services' RuntimeRemoteException: the unchecked wrapper of a RemoteException
 * thrown by the map's delegate.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
