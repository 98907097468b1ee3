package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.Crypto;
import app.core.Settings;

/**
 * The setup in prefs "flow": adresse, handyWort, schluessel, schloss, and the flag abgelehnt.
 */
public final class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE);
    }

    /** Null unless adresse, handyWort and schluessel are set; a bad lock reads as null. */
    public final Settings load() {
        String adresse = prefs.getString("adresse", null);
        String handyWort = prefs.getString("handyWort", null);
        String schluessel = prefs.getString("schluessel", null);
        if (adresse == null || handyWort == null || schluessel == null) {
            return null;
        }
        String schloss = prefs.getString("schloss", null);
        return new Settings(adresse, handyWort, schluessel,
                schloss == null || !Crypto.idPattern.matches(schloss) ? null : schloss);
    }

    public final void save(Settings settings) {
        SharedPreferences.Editor editor = prefs.edit().putString("adresse", settings.address)
                .putString("handyWort", settings.handyWord).putString("schluessel", settings.key);
        if (settings.lock == null) {
            // Removing the key keeps an old lock from surviving a save without one.
            editor.remove("schloss");
        } else {
            editor.putString("schloss", settings.lock);
        }
        // commit writes before returning, so a worker started right after sees the new setup. save
        // leaves "abgelehnt" unchanged.
        editor.commit();
    }

    public final void setRevoked(boolean revoked) {
        prefs.edit().putBoolean("abgelehnt", revoked).commit();
    }
}
