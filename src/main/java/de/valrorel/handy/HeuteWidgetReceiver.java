/*
 * Android app-widget receiver. Each platform callback (options change, delete, update, clicked
 * action) gets its own task object, which runs on a coroutine on the default dispatcher. onReceive
 * handles a locale change, a debug update and a click broadcast itself and passes everything else
 * to the platform dispatch. It logs any failure except cancellation instead of letting it escape.
 * onEnabled starts the workers and updates only when the stored settings are complete.
 */
package de.valrorel.handy;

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
 * Every widget callback hands its work to a coroutine on dispatcher via Widgets.runScoped, so the
 * callbacks themselves return at once.
 */
public final class HeuteWidgetReceiver extends AppWidgetProvider {

    /**
     * Every coroutine started through Widgets.runScoped from this receiver uses this dispatcher.
     */
    public final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    public final AppWidgetUpdater widget = new AppWidgetUpdater();

    // Startet einen Widget-Job im uebergebenen Coroutine-Scope.
    public static final void launch(HeuteWidgetReceiver receiver, CoroutineScope coroutineScope, Context context) {
        // The started coroutine belongs to the passed scope, so its lifetime follows that scope.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordReceiver(context, receiver, null));
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {
        Widgets.runScoped(this, this.dispatcher, new UpdateOnOptionsChange(this, context, appWidgetId, newOptions, null));
    }

    @Override
    public final void onDeleted(Context context, final int[] appWidgetIds) {
        Widgets.runScoped(this, this.dispatcher, new DeleteWidgets(this, context, appWidgetIds, null));
    }

    @Override
    public final void onEnabled(Context context) {
        // settings stays null unless adresse, handyWort and schluessel are all stored. A missing
        // or non-matching schloss becomes null and does not block setup.
        Settings settings = null;
        super.onEnabled(context);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE);
        String address = prefs.getString("adresse", null);
        if (address != null) {
            String handyWord = prefs.getString("handyWort", null);
            if (handyWord != null) {
                String key = prefs.getString("schluessel", null);
                if (key != null) {
                    String lock = prefs.getString("schloss", null);
                    settings = new Settings(address, handyWord, key, (lock == null || !Crypto.idPattern.matches(lock)) ? null : lock);
                }
            }
        }
        if (settings != null) {
            Widgets.startWorkers(context);
            Widgets.startUpdates(context);
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            String action = intent.getAction();
            boolean refresh = false;
            if (action != null) {
                // The hash code only narrows the cases; each branch confirms with equals because
                // different strings can share a hash code.
                switch (action.hashCode()) {
                    case -19011148:
                        refresh = action.equals(Intent.ACTION_LOCALE_CHANGED);
                        break;
                    case 649033583:
                        refresh = action.equals("androidx.glance.appwidget.action.DEBUG_UPDATE");
                        break;
                    case 1989767543:
                        // A click needs both an action key and a widget id. A missing one throws
                        // IllegalStateException, which the outer catch logs.
                        if (action.equals("ACTION_TRIGGER_LAMBDA")) {
                            String actionKey = intent.getStringExtra("EXTRA_ACTION_KEY");
                            if (actionKey != null) {
                                // -1 is the default, so it marks a missing widget id extra.
                                int appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1);
                                if (appWidgetId != -1) {
                                    Widgets.runScoped(this, this.dispatcher, new RunClickedAction(this, context, appWidgetId, actionKey, null));
                                    return;
                                }
                                throw new IllegalStateException("Intent is missing AppWidgetId extra");
                            }
                            throw new IllegalStateException("Intent is missing ActionKey extra");
                        }
                        break;
                }
            }
            // Uses the widget ids sent with the intent when present, otherwise every id registered
            // for this receiver's component.
            if (refresh) {
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                String packageName = context.getPackageName();
                String canonicalName = getClass().getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalStateException("no canonical name");
                }
                // The component is built from the package name and this class's canonical name,
                // which getAppWidgetIds needs.
                ComponentName componentName = new ComponentName(packageName, canonicalName);
                int[] appWidgetIds = intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ? intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) : manager.getAppWidgetIds(componentName);
                onUpdate(context, manager, appWidgetIds);
                return;
            }
            // Any other action, including an unmatched hash, goes to the platform's dispatch,
            // which calls onUpdate, onDeleted and the other callbacks.
            super.onReceive(context, intent);
        } catch (CancellationException unused) {
        } catch (Throwable th) {
            // Cancellation is ignored silently; every other throwable is logged under the Glance
            // tag.
            Log.e("GlanceAppWidget", "Error in Glance App Widget", th);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        Widgets.runScoped(this, this.dispatcher, new UpdateWidgets(this, context, appWidgetIds, null));
    }
}
