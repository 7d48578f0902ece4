// Stand-in for the VK SDK 1.3 VKSdkListener: the callback VKSdk reports an authorization outcome to.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public abstract class VKSdkListener {
    public abstract void onAccessDenied(VKError authorizationError);
}
