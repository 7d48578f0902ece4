/*
 * Each setter only stores its value and returns the builder for chaining, so a later call replaces
 * an earlier one; build() hands the whole builder to MaterialDialog, and no value is checked
 * before that.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for material-dialogs 0.4.x MaterialDialog.Builder (that line is not served): collects what
 * the dialog shows; build() makes the MaterialDialog.
 */
public class DialogBuilder {
    public final Context context;
    public CharSequence title, content, positiveText, negativeText;
    public Drawable icon;
    public CharSequence[] items;
    public int selectedIndex = -1;
    public Integer[] selectedIndices;
    public ItemChoiceListener itemChoiceListener;
    public MultiChoiceListener multiChoiceListener;
    public int customViewRes;
    public ListAdapter adapter;
    public ConfirmCallback callback;
    public boolean autoDismiss = true, cancelable = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder title(int res) {
        return title(context.getText(res));
    }

    public DialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder icon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public DialogBuilder items(CharSequence[] items) {
        this.items = items;
        return this;
    }

    public DialogBuilder itemsCallbackSingleChoice(int selected, ItemChoiceListener listener) {
        selectedIndex = selected;
        itemChoiceListener = listener;
        return this;
    }

    public DialogBuilder itemsCallbackMultiChoice(Integer[] selected, MultiChoiceListener listener) {
        selectedIndices = selected;
        multiChoiceListener = listener;
        return this;
    }

    public DialogBuilder positiveText(int res) {
        return positiveText(context.getText(res));
    }

    public DialogBuilder positiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public DialogBuilder negativeText(int res) {
        return negativeText(context.getText(res));
    }

    public DialogBuilder negativeText(CharSequence text) {
        negativeText = text;
        return this;
    }

    public DialogBuilder customView(int layoutRes) {
        customViewRes = layoutRes;
        return this;
    }

    public DialogBuilder adapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogBuilder callback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogBuilder autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MaterialDialog build() {
        return new MaterialDialog(this);
    }
}
