/*
 * Entry screen that builds the stored settings and forwards to FlowActivity when they are complete
 * and the abgelehnt flag is not set. Otherwise it shows setup instructions, with a status line
 * chosen by whether the settings are missing.
 */
package de.valrorel.handy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import util.ActivityAction;

import ui.Views;

import app.core.Crypto;
import app.core.Settings;

public final class StartActivity extends Activity {
    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        Settings settings = null;
        String address = prefs.getString("adresse", null);
        if (address != null) {
            String handyWord = prefs.getString("handyWort", null);
            if (handyWord != null) {
                String key = prefs.getString("schluessel", null);
                if (key != null) {
                    String lock = prefs.getString("schloss", null);
                    // The same rule as the widget receiver: an invalid schloss becomes null and
                    // does not block.
                    settings = new Settings(address, handyWord, key, (lock == null || !Crypto.idPattern.matches(lock)) ? null : lock);
                }
            }
        }
        // abgelehnt defaults to false, so a missing flag still allows forwarding.
        if (settings != null && !getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE).getBoolean("abgelehnt", false)) {
            startActivity(new Intent(this, FlowActivity.class));
            // finish closes this activity, so it does not stay below FlowActivity.
            finish();
            return;
        }
        setContentView(Views.page(this,
                Views.column(this,
                        Views.label(this, "flow", true),
                        Views.label(this, settings == null ? "Noch nicht eingerichtet." : "Das Geheimwort passt nicht mehr.", false),
                        Views.label(this, "1. In flow am PC unten auf „Handy“, dann „QR-Code fürs Handy“.\n2. Den Code mit der Kamera scannen. Die flow-Seite öffnet sich im Browser.\n3. Dort ganz unten auf „App einrichten“ tippen.", false),
                        Views.button(this, "Fertig", new ActivityAction(4, this))
                )
        ));
    }
}
