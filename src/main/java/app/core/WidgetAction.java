/*
 * Action for EinrichtenActivity whose payload type depends on mode. Modes 0 and 1 hold an
 * AppWidgetManager and ask it to pin the HeuteWidgetReceiver or the FesthaltenWidget widget. Mode
 * 2, set by the Settings constructor, saves the settings through the activity.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import de.valrorel.handy.EinrichtenActivity;
import de.valrorel.handy.FesthaltenWidget;
import de.valrorel.handy.HeuteWidgetReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WidgetAction implements Function0 {
    public final int mode;
    public final Object payload;
    public final EinrichtenActivity activity;

    /**
     * Must be called with mode 0 or 1. Any other mode falls to the default case, which casts the
     * manager to Settings and throws ClassCastException.
     */
    public WidgetAction(AppWidgetManager manager, EinrichtenActivity activity, int mode) {
        this.mode = mode;
        this.payload = manager;
        this.activity = activity;
    }

    public WidgetAction(EinrichtenActivity activity, Settings newSettings) {
        this.mode = 2;
        this.activity = activity;
        this.payload = newSettings;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        EinrichtenActivity activity = this.activity;
        switch (mode) {
            case 0:
                ((AppWidgetManager) payload).requestPinAppWidget(new ComponentName(activity, HeuteWidgetReceiver.class), null, null);
                return Unit.INSTANCE;
            case 1:
                ((AppWidgetManager) payload).requestPinAppWidget(new ComponentName(activity, FesthaltenWidget.class), null, null);
                return Unit.INSTANCE;
            default:
                activity.saveConfig((Settings) payload);
                return Unit.INSTANCE;
        }
    }
}
