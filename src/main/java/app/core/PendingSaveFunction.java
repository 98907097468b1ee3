/*
 * Each kind selects one of three behaviours. Kind 0 saves a map as JSON under "wartende" in the
 * owning SettingsStore. Kinds 1 and default format collection elements and map entries for a
 * toString, printing a placeholder wherever an element refers back to the owner so the output
 * cannot recurse forever.
 */
package app.core;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;
import store.SettingsStore;

import java.util.Map;

import org.json.JSONObject;

public final class PendingSaveFunction implements Function1 {
    public final int kind;
    public final Object owner;

    public PendingSaveFunction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                // commit blocks until the write finishes, unlike apply; its boolean result is
                // ignored.
                Map queue = (Map) value;
                ((SettingsStore) this.owner).prefs.edit()
                        .putString("wartende", new JSONObject(queue).toString()).commit();
                return Unit.INSTANCE;
            }
            case 1:
                // The check is by identity, so only the owner itself is replaced by the
                // placeholder.
                return value == ((AbstractCollection) this.owner) ? "(this Collection)" : String.valueOf(value);
            default: {
                Map.Entry entry = (Map.Entry) value;
                AbstractMap map = (AbstractMap) this.owner;
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // For example, a map holding itself as a value under key k prints k=(this Map).
                if (key == map) {
                    key = "(this Map)";
                }
                StringBuilder append = sb.append(key).append('=');
                Object entryValue = entry.getValue();
                if (entryValue == map) {
                    entryValue = "(this Map)";
                }
                return append.append(entryValue).toString();
            }
        }
    }
}
