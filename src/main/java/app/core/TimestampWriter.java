/*
 * Suspend lambda used as a preferences transform: create captures the current Preferences in
 * editor, and invoke runs it at once. It returns a mutable copy with AppConstants.lastUpdate set
 * to the current time. It has no suspension point, so invokeSuspend finishes in one call.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TimestampWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;

    /**
     * arity is passed through to SuspendLambda; create always builds with 2, the count of invoke's
     * arguments.
     */
    public TimestampWriter(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TimestampWriter writer = new TimestampWriter(2, continuation);
        writer.editor = value;
        return writer;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((TimestampWriter) create((Preferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // toMutablePreferences returns a copy, so the incoming Preferences stays unchanged and
        // only the returned object carries the new stamp.
        MutablePreferences preferences = ((Preferences) this.editor).toMutablePreferences();
        Preferences.Key key = AppConstants.lastUpdate;
        // Wall-clock milliseconds since the epoch; a change to the device clock can make the stamp
        // go backwards.
        long currentTimeMillis = System.currentTimeMillis();
        preferences.set(key, new Long(currentTimeMillis));
        return preferences;
    }
}
