package util;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes the activity; mode only tells the callers apart.
 */
public final class ActivityAction implements Function0 {
    public final int mode;
    public final Activity activity;

    public ActivityAction(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Same for every mode. It returns Unit to satisfy Function0, as Views.button expects.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
