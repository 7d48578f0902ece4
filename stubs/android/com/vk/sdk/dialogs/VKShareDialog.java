// Stand-in for the VK SDK 1.3 VKShareDialog: shows the post text with the link; without a VK token nothing can be
// posted, so its one button reports a cancel.
package com.vk.sdk.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class VKShareDialog extends DialogFragment {
    private CharSequence text;
    private String linkTitle, linkUrl;
    private VKShareDialogListener listener;

    public interface VKShareDialogListener {
        /**
         * The VK SDK dialog calls this with the new post's id after posting; this stub never calls
         * it, as nothing is posted.
         */
        void onVkShareComplete(int postId);

        void onVkShareCancel();
    }

    public VKShareDialog setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public VKShareDialog setAttachmentLink(String title, String url) {
        linkTitle = title;
        linkUrl = url;
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(text + "\n" + linkTitle + " " + linkUrl)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVkShareCancel();
                    }
                }).create();
    }
}
