package app.core;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.work.Constraints;
import androidx.work.NetworkRequestCompat;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class AppConstants {
    /**
     * Shared default request configuration, built once when the class loads and used when the
     * immediate fetch is enqueued.
     */
    public static final Constraints defaultRequest;
    public static final Preferences.Key widgetChannel;

    static {
        Object ignored = NetworkRequestCompat.Companion;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        NetworkRequestCompat loadOptions = new NetworkRequestCompat(null);
        Set set = CollectionsKt.toSet(linkedHashSet);
        defaultRequest = new Constraints(loadOptions, 2, false, false, false, false, -1L, -1L, set);
        widgetChannel = PreferencesKeys.longKey("neu");
    }
}
