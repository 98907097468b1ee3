package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.valrorel.handy.AbrufWorker;

import org.json.JSONObject;

public final class AbschriftFetcher extends z0.h_2 implements F0.e_2 {
    public final Settings settings;
    public final U.e_2 repository;
    public final AbrufWorker worker;

    public AbschriftFetcher(Settings settings, U.e_2 repository, AbrufWorker worker, x0.d_2 continuation) {
        super(2, continuation);
        this.settings = settings;
        this.repository = repository;
        this.worker = worker;
    }

    @Override
    public final x0.d_2 a(Object obj, x0.d_2 continuation) {
        return new AbschriftFetcher(this.settings, this.repository, this.worker, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        return ((AbschriftFetcher) a((P0.B) obj, (x0.d_2) obj2)).h(t0.i_2.a);
    }

    /**
     * The fetch runs synchronously on the worker. Good data is decrypted, stored and applied. Bad
     * data or a hard failure sets the store flag and ends with success, so the job is not
     * repeated. Only a retry result asks to be scheduled again.
     */
    @Override
    public final Object h(Object obj) {
        AbrufWorker abrufWorker = this.worker;
        n0.f_2.R(obj);
        Settings settings = this.settings;
        ApiResult result = e0.L_2.E(settings, "GET", "/abschrift", null);
        U.e_2 store = this.repository;
        e0.w_2 outcome;
        if (result instanceof OkResult) {
            try {
                JSONObject jSONObject = new JSONObject(((OkResult) result).text);
                String key = settings.key;
                String iv = jSONObject.getString("iv");
                G0.j_2.d(iv, "getString(...)");
                String data = jSONObject.getString("daten");
                G0.j_2.d(data, "getString(...)");
                String transcript = Crypto.decryptAesGcm(key, iv, data);
                ((SharedPreferences) store.c_3).edit().putString("abschrift", transcript).apply();
                store.i(false);
                AbrufWorker.applyTranscript(abrufWorker, store, settings, transcript);
                Context context = abrufWorker.a_3;
                G0.j_2.d(context, "getApplicationContext(...)");
                f0.w_2.i(context);
                outcome = e0.w_2.a();
            } catch (Exception e) {
                store.i(true);
                outcome = e0.w_2.a();
            }
        } else if (result.equals(FailedResult.INSTANCE)) {
            store.i(true);
            outcome = e0.w_2.a();
        } else {
            outcome = result.equals(RetryResult.INSTANCE) ? new e0.u_2() : e0.w_2.a();
        }
        return outcome;
    }
}
