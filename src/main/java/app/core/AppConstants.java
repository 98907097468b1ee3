package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class AppConstants {
    /**
     * Shared default request configuration, built once when the class loads and used when the
     * immediate fetch is enqueued.
     */
    public static final e0.d_2 defaultRequest;
    public static final F.e_2 widgetChannel;

    static {
        Object ignored = o0.f_2.b;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        o0.f_2 loadOptions = new o0.f_2(null);
        Set set = CollectionsKt.toSet(linkedHashSet);
        defaultRequest = new e0.d_2(loadOptions, 2, false, false, false, false, -1L, -1L, set);
        widgetChannel = new F.e_2("neu");
    }
}
