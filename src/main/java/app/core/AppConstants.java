package app.core;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.work.Constraints;
import androidx.work.NetworkRequestCompat;
import androidx.work.NetworkType;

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
        LinkedHashSet triggers = new LinkedHashSet();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set contentUriTriggers = CollectionsKt.toSet(triggers);
        defaultRequest = new Constraints(networkRequest, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers);
        widgetChannel = PreferencesKeys.longKey("neu");
    }
}
