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
     * Constraints for work that needs a connected network, built once when the class loads and
     * used when the immediate fetch is enqueued.
     */
    public static final Constraints networkConstraints;
    public static final Preferences.Key lastUpdate;

    static {
        LinkedHashSet triggers = new LinkedHashSet();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set contentUriTriggers = CollectionsKt.toSet(triggers);
        networkConstraints = new Constraints(networkRequest, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers);
        lastUpdate = PreferencesKeys.longKey("neu");
    }
}
