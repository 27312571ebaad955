package com.camera.pro.sticker;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.galaxy.s21.pro.R;

/**
 * One fragment class serves the root screen and every nested PreferenceScreen, chosen by the
 * "screen" argument.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // A sub-screen is the same fragment showing the nested screen named in "screen".
        String screen = getArguments().getString("screen");
        if (screen != null) {
            // A key naming a preference of another type makes this cast throw ClassCastException.
            setPreferenceScreen((PreferenceScreen) findPreference(screen));
        }
        EditTextPreference saveLocation = (EditTextPreference) findPreference("preference_save_location");
        if (saveLocation != null) {
            // The folder the camera saves to now, with its default when none is set.
            saveLocation.setText(((CameraSettingsActivity) getActivity()).helper.getSaveLocation());
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference instanceof PreferenceScreen) {
            // Pushed on the back stack: the activity's back handling pops it and resets the title.
            Bundle bundle = new Bundle(getArguments());
            bundle.putString("screen", preference.getKey());
            SettingsFragment settingsFragment = new SettingsFragment();
            settingsFragment.setArguments(bundle);
            // commitAllowingStateLoss commits even after state is saved, but the change can be
            // lost if the activity is recreated.
            getFragmentManager().beginTransaction().replace(R.id.prefs_container, settingsFragment).addToBackStack(null).commitAllowingStateLoss();
            ((CameraSettingsActivity) getActivity()).titleView.setText(preference.getTitle());
            // Returning true marks the click handled, so the default nested-screen dialog is not
            // opened.
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
