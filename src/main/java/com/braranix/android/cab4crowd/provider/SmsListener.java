/*
 * Receives incoming SMS, joins the message parts and checks whether the text starts with
 * "Cab4crowd. Code: ". If it does, the rest of the text is broadcast under the name of the pending
 * network action. setPendingNetworkAction chooses that action before a code is expected; it starts
 * as NA_GET_VALIDATION_TOKEN_COMPLETED.
 */
package com.braranix.android.cab4crowd.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import unnamed.IntentUtils;
import unnamed.ListUtils;

public class SmsListener extends BroadcastReceiver {
    private static final String SMS_EXTRA_NAME = "pdus";

    private static NetworkAction pendingNetworkAction = NetworkAction.NA_GET_VALIDATION_TOKEN_COMPLETED;

    public static void setPendingNetworkAction(NetworkAction action) {
        pendingNetworkAction = action;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Get received SMS array
            Object[] smsExtra = (Object[]) extras.get(SMS_EXTRA_NAME);
            SmsMessage[] messages = new SmsMessage[smsExtra.length];
            String text = "";
            // A multipart message arrives as several PDUs that are joined in order, so the prefix
            // check sees the whole text.
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) smsExtra[i]);
                text += messages[i].getMessageBody();
            }

            String prefix = "Cab4crowd. Code: ";
            // Example: "Cab4crowd. Code: 1234" broadcasts "1234"; text without this exact,
            // case-sensitive prefix is ignored.
            if (ListUtils.isNotEmpty(text) && text.startsWith(prefix)) {
                text = text.substring(prefix.length());
                IntentUtils.broadcastWithExtras(pendingNetworkAction.name(), IntentUtils.resultBundle(text));
            }
        }
    }
}
