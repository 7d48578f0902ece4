// Stand-in for the VK SDK 1.3 VKSdk. VK sign-in can't be had here: it keeps the listener initialize is handed,
// and authorize reports access denied to it.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public class VKSdk {
    private static VKSdkListener listener;

    public static void initialize(VKSdkListener sdkListener, String vkAppId, VKAccessToken accessToken) {
        listener = sdkListener;
    }

    public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth) {
        if (listener != null) {
            listener.onAccessDenied(new VKError("VK sign-in is not available"));
        }
    }
}
