// Stand-in for the VK SDK 1.3 VKError: the error handed to a VKSdkListener.
package com.vk.sdk.api;

public class VKError {
    public final String errorMessage;

    public VKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
