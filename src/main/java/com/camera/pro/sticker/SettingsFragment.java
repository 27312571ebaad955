package com.camera.pro.sticker;

import android.preference.PreferenceFragment;

public class SettingsFragment extends PreferenceFragment {
}
