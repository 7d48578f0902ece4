/*
 * Shows the settings screen for the map provider and for hints, both kept in PrefsHelper. onCreate
 * loads the labels for the maps and marks the stored choice. A MapChoiceClickListener then owns
 * the choice dialog and updates the label. The hints checkbox reflects PREF_KEY_SHOW_HINTS in
 * inverted form, and changes to it go through the checked and title-click listeners.
 */
package com.braranix.android.cab4crowd.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.widget.TypefaceTextView;

import unnamed.MapChoiceClickListener;
import unnamed.SettingsHintsCheckedListener;
import unnamed.HintsToggleClickListener;
import unnamed.PrefsHelper;

public class SettingsActivity extends GenericActivity  {

    /**
     * The map choice dialog; MapChoiceClickListener builds and shows it.
     */
    public AlertDialog mapDialog;

    public static void launch(Context from) {
        Intent intent = new Intent(from, SettingsActivity.class);
        from.startActivity(intent);
    }

    @Override
    public final String getTimingCategory() {
        return getString(R.string.timing_category_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The title is entry 4, the fifth element, of the itemsName array.
        toolbar.setTitle(getResources().getStringArray(R.array.itemsName)[4]);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final String[] mapsArray = new String[getResources().getStringArray(R.array.maps).length];
        int prevMapId = 0;
        // Copies the map labels and records the position equal to the stored map id; if the id is
        // unset (-1) or matches no position, prevMapId stays 0. For example, a stored 2 gives
        // prevMapId 2.
        for (int i = 0; i < getResources().getStringArray(R.array.maps).length; i++)    {
            mapsArray[i] = getResources().getStringArray(R.array.maps)[i];
            if (i == PrefsHelper.getInt("PREF_KEY_MAP_ID", -1)) {
                prevMapId = i;
            }
        }
        TypefaceTextView mapsTypedText = (TypefaceTextView) findViewById(R.id.selectedMaps);
        int mapId = PrefsHelper.getInt("PREF_KEY_MAP_ID", -1);
        // With no stored id the first label is shown.
        mapsTypedText.setText((mapId == -1) ? mapsArray[0] : mapsArray[mapId]);
        final int currMapId = prevMapId;

        RelativeLayout mapsLayout = (RelativeLayout) findViewById(R.id.mapsSelectorLayout);
        mapsLayout.setOnClickListener(new MapChoiceClickListener(SettingsActivity.this, mapsArray, currMapId, mapsTypedText));


        CheckBox checkBox = (CheckBox) findViewById(R.id.check);
        // The box is checked when the show-hints preference is false, so it represents the inverse
        // of that preference.
        checkBox.setChecked(!PrefsHelper.getBoolean("PREF_KEY_SHOW_HINTS"));
        checkBox.setOnCheckedChangeListener(new SettingsHintsCheckedListener(SettingsActivity.this));

        TextView textView = (TextView) findViewById(R.id.hintsTitle);
        // Clicking the title hands the checkbox to HintsToggleClickListener, so the text works as
        // a second control for the same box.
        textView.setOnClickListener(new HintsToggleClickListener(SettingsActivity.this, checkBox));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
