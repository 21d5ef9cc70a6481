/*
 * Builds the preference list from the settings XML resource and opens two web pages from it. A
 * preference dialog request goes to the Spectrum color picker first, and falls back to the
 * standard handling when Spectrum does not handle it. Each time the fragment resumes, it sets
 * click listeners on the terms and privacy items. Each listener opens its fixed URL through an
 * ACTION_VIEW intent.
 */
package com.jalledex.photopuzzle.presentation.settings.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

import com.jalledex.photoPuzzle.R;
import com.thebluealliance.spectrum.SpectrumPreferenceCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {
    private HashMap viewCache;

    private final void openPrivacyPolicy() {
        openUrl("https://picturegame.example/privacy-policy");
    }

    private final void openTermsAndConditions() {
        openUrl("https://picturegame.example/terms-and-conditions");
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can handle the link.
     */
    private final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override public void onDisplayPreferenceDialog(Preference preference) {
        // The base preference handling runs only when Spectrum does not show its own dialog.
        if (!SpectrumPreferenceCompat.onDisplayPreferenceDialog(preference, this)) {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the whole hierarchy from the XML; rootKey is not used, so any requested
        // sub-screen is ignored.
        addPreferencesFromResource(R.xml.settings);
    }

    @Override public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        if (context instanceof SettingsActivity) {
            ((SettingsActivity) context).getUserPreferences();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache once the fragment's view is gone.
        clearViews();
    }

    @Override public void onResume() {
        super.onResume();
        // findPreference returns null when the key is missing from the XML, so a listener is set
        // only on items that exist.
        Preference termsPreference = findPreference("terms_and_conditions");
        if (termsPreference != null) {
            termsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public final boolean onPreferenceClick(Preference preference) {
                    SettingsFragment.onTermsClicked(SettingsFragment.this);
                    // Returning true marks the click as handled, so the preference does no default
                    // action of its own.
                    return true;
                }
            });
        }
        Preference privacyPolicyPreference = findPreference("privacy_policy");
        if (privacyPolicyPreference != null) {
            privacyPolicyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public final boolean onPreferenceClick(Preference preference) {
                    SettingsFragment.onPrivacyPolicyClicked(SettingsFragment.this);
                    return true;
                }
            });
        }
    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A static entry point the anonymous listeners call to reach the private openPrivacyPolicy.
     */
    public static final void onPrivacyPolicyClicked(SettingsFragment settingsFragment) {
        settingsFragment.openPrivacyPolicy();
    }

    /**
     * A static entry point the anonymous listeners call to reach the private
     * openTermsAndConditions.
     */
    public static final void onTermsClicked(SettingsFragment settingsFragment) {
        settingsFragment.openTermsAndConditions();
    }
}
