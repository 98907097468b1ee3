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

    public TimestampWriter(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimestampWriter timestampWriter = new TimestampWriter(2, continuation);
        timestampWriter.editor = obj;
        return timestampWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimestampWriter) create((Preferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Works on a mutable copy of the preferences and stamps the last update in wall-clock
     * milliseconds; the caller stores the returned copy.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = ((Preferences) this.editor).toMutablePreferences();
        Preferences.Key key = AppConstants.lastUpdate;
        long currentTimeMillis = System.currentTimeMillis();
        preferences.set(key, new Long(currentTimeMillis));
        return preferences;
    }
}
