/*
 * Closing action for EinrichtenActivity chosen by mode. Mode 2 opens FlowActivity and then
 * finishes, while every other mode only finishes the activity.
 */
package app.core;

import android.content.Intent;

import de.valrorel.handy.EinrichtenActivity;
import de.valrorel.handy.FlowActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EinrichtenAction implements Function0 {
    public final int mode;
    public final EinrichtenActivity activity;

    public EinrichtenAction(EinrichtenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 1 and default behave the same. Mode 2 is the only one that leads to another
        // screen.
        switch (mode) {
            case 0: {
                activity.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                activity.finish();
                return Unit.INSTANCE;
            }
            case 2: {
                activity.startActivity(new Intent(activity, FlowActivity.class));
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
