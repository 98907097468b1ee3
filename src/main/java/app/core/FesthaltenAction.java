/*
 * Saves the title and context typed into two fields as a note, queues it for sending and closes
 * the screen. The activity's skipSave flag guards the whole action: once a save succeeds the flag
 * is set, so later calls, such as a second tap or an IME send, do nothing. On success a
 * connectivity check picks the toast text, widgets are refreshed, and the stored draft keys are
 * cleared before finish.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import androidx.work.ExistingWorkPolicy;

import app.data.ZettelRepository;
import app.ui.UiHelpers;

import de.valrorel.handy.FesthaltenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class FesthaltenAction implements Function0 {
    public final FesthaltenActivity activity;
    public final EditText titleField;
    public final EditText contextField;

    public FesthaltenAction(FesthaltenActivity activity, EditText titleField, EditText contextField) {
        this.activity = activity;
        this.titleField = titleField;
        this.contextField = contextField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FesthaltenActivity activity = this.activity;
        if (!activity.skipSave) {
            // ZettelRepository.create decides whether the input is usable. A null result means
            // nothing is saved or queued.
            ZettelOrder zettelOrder = ZettelRepository.create(titleField.getText().toString(), contextField.getText().toString());
            if (zettelOrder != null) {
                ZettelWidgetController.enqueueZettel(activity, zettelOrder, ExistingWorkPolicy.KEEP);
                ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                boolean online;
                // A missing ConnectivityManager counts as online. No capabilities for the active
                // network, for example when there is no active network at all, counts as offline.
                if (connectivityManager == null) {
                    online = true;
                } else {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities == null) {
                        online = false;
                    } else {
                        // The Toast text only chooses which message appears, since the note is
                        // queued either way.
                        online = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                }
                Toast.makeText(activity, online ? "Festgehalten" : "Festgehalten \u2013 geht raus, sobald Netz da ist", Toast.LENGTH_SHORT).show();
                UiHelpers.notifyWidgetsChanged(activity);
                // The flag is set before finish, so any call that arrives before the activity is
                // gone is ignored.
                activity.skipSave = true;
                // The draft keys are removed only after a successful save, so a failed attempt
                // keeps the draft in the "flow" preferences.
                activity.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE).edit().remove("entwurfTitel").remove("entwurfKontext").apply();
                activity.finish();
            } else {
                Editable text = titleField.getText();
                // Only a blank title takes focus. When create fails with a non-blank title, the
                // screen stays as it is with no feedback.
                if (StringsKt.isBlank(text)) {
                    titleField.requestFocus();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
