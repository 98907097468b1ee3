/*
 * Fetches the encrypted transcript from the server, decrypts it, stores it and pushes it to the
 * worker and widgets, then turns the outcome into a WorkManager result. The lambda holds the
 * settings, store and worker it was built with, and create copies all three into a fresh instance
 * for each run. invokeSuspend runs in one pass with no suspension point: ZettelRepository.request
 * is called directly and its ApiResult picks the branch. A server failure or an undecryptable body
 * sets the revoked flag, and only RetryResult asks WorkManager to retry.
 */
package app.core;

import androidx.work.ListenableWorker;
import app.data.ZettelRepository;
import app.ui.UiHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import store.SettingsStore;

import android.content.Context;

import de.valrorel.handy.AbrufWorker;

import org.json.JSONObject;

public final class AbschriftFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Settings settings;
    public final SettingsStore store;
    public final AbrufWorker worker;

    public AbschriftFetcher(Settings settings, SettingsStore store, AbrufWorker worker, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.store = store;
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AbschriftFetcher(this.settings, this.store, this.worker, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast to CoroutineScope before create, so a caller passing any
        // other type gets a ClassCastException.
        return ((AbschriftFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        AbrufWorker abrufWorker = this.worker;
        // On a resume, value may carry a failure from the caller; this rethrows it before any
        // request is made.
        ResultKt.throwOnFailure(value);
        Settings settings = this.settings;
        ApiResult result = ZettelRepository.request(settings, "GET", "/abschrift", null);
        SettingsStore store = this.store;
        ListenableWorker.Result outcome;
        if (result instanceof OkResult) {
            try {
                JSONObject sealed = new JSONObject(((OkResult) result).text);
                String key = settings.key;
                String iv = sealed.getString("iv");
                String data = sealed.getString("daten");
                // The AES key is settings.key, and iv and daten come from the response object; a
                // missing field throws JSONException and lands in the catch below.
                String transcript = Crypto.decryptAesGcm(key, iv, data);
                // apply writes asynchronously, so the stored text may reach disk after the
                // following calls have run.
                store.prefs.edit().putString("abschrift", transcript).apply();
                store.setRevoked(false);
                AbrufWorker.applyTranscript(abrufWorker, store, settings, transcript);
                Context context = abrufWorker.getApplicationContext();
                UiHelpers.notifyWidgetsChanged(context);
                outcome = ListenableWorker.Result.success();
            } catch (Exception e) {
                store.setRevoked(true);
                // Success is returned even here, so WorkManager does not rerun the job for a body
                // that cannot be decrypted.
                outcome = ListenableWorker.Result.success();
            }
        } else if (result.equals(FailedResult.INSTANCE)) {
            store.setRevoked(true);
            outcome = ListenableWorker.Result.success();
        } else {
            // Any result that is neither OkResult nor FailedResult nor RetryResult also ends as
            // success.
            outcome = result.equals(RetryResult.INSTANCE) ? new ListenableWorker.Result.Retry() : ListenableWorker.Result.success();
        }
        return outcome;
    }
}
