/*
 * Widget provider: tapping any instance of this widget opens the capture form in a new task.
 */
package de.valrorel.handy;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Widget „Festhalten“: ein Antippen öffnet die Eingabemaske.
 */
public final class FesthaltenWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        Intent festhalten = new Intent(context, FesthaltenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One PendingIntent with request code 0 serves every widget id. FLAG_IMMUTABLE fixes its
        // contents, and FLAG_UPDATE_CURRENT updates an existing matching intent instead of
        // creating a new one.
        PendingIntent open = PendingIntent.getActivity(context, 0, festhalten,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_festhalten);
        // Die ganze Fläche ist der Klickanker.
        views.setOnClickPendingIntent(R.id.festhalten_surface, open);
        // All ids receive the same views in one call.
        manager.updateAppWidget(ids, views);
    }
}
