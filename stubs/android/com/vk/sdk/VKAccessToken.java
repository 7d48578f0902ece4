// Stand-in for the VK SDK 1.3 VKAccessToken. VK sign-in can't be had here, so no token is ever issued or stored.
package com.vk.sdk;

import android.content.Context;

public class VKAccessToken {
    private VKAccessToken() {
    }

    public static VKAccessToken tokenFromSharedPreferences(Context context, String key) {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
