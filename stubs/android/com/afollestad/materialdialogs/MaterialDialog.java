/*
 * Builds everything on the platform AlertDialog's own title, message, icon, view and button slots.
 * A custom view takes precedence over a list and suppresses the content text. An adapter takes
 * precedence over items, and then no choice mode or item listener is set.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.DialogBuilder;
import unnamed.DialogCallback;

/**
 * Stand-in for material-dialogs 0.4.x MaterialDialog (that line is not served; later ones do not
 * extend AlertDialog): a plain AlertDialog showing what a DialogBuilder collected. A single-choice
 * item click reports the item; a multi-choice selection is reported when the positive button is
 * pressed. The buttons call the callback and close the dialog unless auto-dismiss is off.
 */
public class MaterialDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** The custom view (null without one). */
    private View customView;
    private final DialogBuilder builder;
    private ListView listView;

    public MaterialDialog(DialogBuilder b) {
        super(b.context);
        builder = b;
        if (b.title != null) setTitle(b.title);
        if (b.content != null && b.customViewRes == 0) setMessage(b.content);
        if (b.icon != null) setIcon(b.icon);
        setCancelable(b.cancelable);
        if (b.customViewRes != 0) {
            customView = LayoutInflater.from(b.context).inflate(b.customViewRes, null);
            setView(customView);
        } else if (b.adapter != null || b.items != null) {
            listView = new ListView(b.context);
            if (b.adapter != null) {
                listView.setAdapter(b.adapter);
            } else {
                boolean multi = b.multiChoiceListener != null, single = b.itemChoiceListener != null;
                listView.setAdapter(new ArrayAdapter<CharSequence>(b.context, multi ? android.R.layout.simple_list_item_multiple_choice
                        : single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, b.items));
                listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
                if (single && b.selectedIndex >= 0) listView.setItemChecked(b.selectedIndex, true);
                if (multi && b.selectedIndices != null) for (Integer i : b.selectedIndices) listView.setItemChecked(i, true);
                listView.setOnItemClickListener(this);
            }
            setView(listView);
        }
        if (b.positiveText != null) setButton(BUTTON_POSITIVE, b.positiveText, (DialogInterface.OnClickListener) null);
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, (DialogInterface.OnClickListener) null);
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Our own listeners replace the dialog's, which would always dismiss.
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            Button button = getButton(which);
            if (button != null) button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        boolean positive = v == getButton(BUTTON_POSITIVE);
        if (positive && builder.multiChoiceListener != null) {
            ArrayList<Integer> checked = new ArrayList<Integer>();
            for (int i = 0; i < builder.items.length; i++) if (listView.isItemChecked(i)) checked.add(i);
            builder.multiChoiceListener.onItemsSelected(checked.toArray(new Integer[checked.size()]));
        }
        if (positive && builder.callback != null) builder.callback.onPositive(this);
        if (!positive && builder.callback instanceof DialogCallback) ((DialogCallback) builder.callback).onNegative(this);
        if (builder.autoDismiss) dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.itemChoiceListener == null) return;
        builder.itemChoiceListener.onItemSelected(position, builder.items[position]);
        if (builder.autoDismiss) dismiss();
    }
}
