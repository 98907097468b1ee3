package de.valrorel.handy;

import I.Y_2;
import I.Z_2;
import I.a0_2;
import I.c0_2;
import I.d0_2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CancellationException;

import ui.Widgets;

import app.core.AppWidgetUpdater;
import app.core.Crypto;
import app.core.Settings;

/**
 * Every widget callback hands its work to a coroutine in scope via Widgets.runScoped, so the
 * callbacks themselves return at once.
 */
public final class HeuteWidgetReceiver extends AppWidgetProvider {

    public final CoroutineDispatcher scope = Dispatchers.getDefault();
    public final AppWidgetUpdater mutex = new AppWidgetUpdater();

    // Startet einen Widget-Job im uebergebenen Coroutine-Scope.
    public static final void launch(HeuteWidgetReceiver receiver, CoroutineScope coroutineScope, Context context) {
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new d0_2(context, receiver, null));
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, final int i, final Bundle bundle) {
        Widgets.runScoped(this, this.scope, new Y_2(this, context, i, bundle, null));
    }

    @Override
    public final void onDeleted(Context context, final int[] iArr) {
        Widgets.runScoped(this, this.scope, new Z_2(this, context, iArr, null));
    }

    @Override
    public final void onEnabled(Context context) {
        // Settings exist only when adresse, handyWort and schluessel are all stored. A schloss
        // value that does not match Crypto.idPattern becomes null without blocking the rest.
        Settings global = null;
        super.onEnabled(context);
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("flow", 0);
        String string = sharedPreferences.getString("adresse", null);
        if (string != null) {
            String string2 = sharedPreferences.getString("handyWort", null);
            if (string2 != null) {
                String string3 = sharedPreferences.getString("schluessel", null);
                if (string3 != null) {
                    String string4 = sharedPreferences.getString("schloss", null);
                    global = new Settings(string, string2, string3, (string4 == null || !Crypto.idPattern.matches(string4)) ? null : string4);
                }
            }
        }
        // Workers and periodic updates start only when the settings are complete.
        if (global != null) {
            Widgets.startWorkers(context);
            Widgets.startUpdates(context);
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String canonicalName;
        // Every failure is caught here. Cancellation is dropped silently and anything else is
        // logged, so nothing escapes onReceive.
        try {
            String action = intent.getAction();
            boolean refresh = false;
            if (action != null) {
                // The hash only preselects a case; equals decides. A colliding action falls
                // through with refresh still false.
                switch (action.hashCode()) {
                    case -19011148:
                        // A locale change and a debug update are both handled as a full refresh.
                        refresh = action.equals("android.intent.action.LOCALE_CHANGED");
                        break;
                    case 649033583:
                        refresh = action.equals("androidx.glance.appwidget.action.DEBUG_UPDATE");
                        break;
                    case 1989767543:
                        if (action.equals("ACTION_TRIGGER_LAMBDA")) {
                            String stringExtra = intent.getStringExtra("EXTRA_ACTION_KEY");
                            if (stringExtra != null) {
                                int intExtra = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1);
                                // -1 is the default that marks a missing widget id. A missing id
                                // or action key throws, and the catch below logs it.
                                if (intExtra != -1) {
                                    Widgets.runScoped(this, this.scope, new a0_2(this, context, intExtra, stringExtra, null));
                                    return;
                                }
                                throw new IllegalStateException("Intent is missing AppWidgetId extra");
                            }
                            throw new IllegalStateException("Intent is missing ActionKey extra");
                        }
                        break;
                }
            }
            if (refresh) {
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                String packageName = context.getPackageName();
                canonicalName = getClass().getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalStateException("no canonical name");
                }
                ComponentName componentName = new ComponentName(packageName, canonicalName);
                // The given appWidgetIds are used when present; otherwise all ids registered for
                // this provider class are used.
                int[] intArrayExtra = intent.hasExtra("appWidgetIds") ? intent.getIntArrayExtra("appWidgetIds") : instance.getAppWidgetIds(componentName);
                onUpdate(context, instance, intArrayExtra);
                return;
            }
            // Any other action goes to the standard AppWidgetProvider dispatch.
            super.onReceive(context, intent);
        } catch (CancellationException unused) {
        } catch (Throwable th) {
            Log.e("GlanceAppWidget", "Error in Glance App Widget", th);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] iArr) {
        Widgets.runScoped(this, this.scope, new c0_2(this, context, iArr, null));
    }
}
