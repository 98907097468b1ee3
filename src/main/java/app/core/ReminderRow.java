/*
 * Immutable row of a reminder list: id, text, meta, an overdue flag and an optional due string.
 * Equality and hashing cover all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderRow {
    public final String id;
    public final String text;
    public final String meta;
    public final boolean overdue;
    public final String due;

    public ReminderRow(String id, String text, String meta, boolean overdue, String due) {
        this.id = id;
        this.text = text;
        this.meta = meta;
        this.overdue = overdue;
        this.due = due;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReminderRow)) {
            return false;
        }
        ReminderRow row = (ReminderRow) other;
        if (!Intrinsics.areEqual(this.id, row.id) || !Intrinsics.areEqual(this.text, row.text) || !Intrinsics.areEqual(this.meta, row.meta) || this.overdue != row.overdue || !Intrinsics.areEqual(this.due, row.due)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with the multiplier 31. id, text and meta are
        // dereferenced directly and must not be null, while a null due adds 0.
        int hashCode = this.id.hashCode() * 31;
        hashCode = (this.text.hashCode() + hashCode) * 31;
        hashCode = (this.meta.hashCode() + hashCode) * 31;
        hashCode = (Boolean.hashCode(this.overdue) + hashCode) * 31;
        String str = this.due;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: the class prints as Zeile and overdue prints as
        // ueberfaellig.
        return "Zeile(id=" + this.id + ", text=" + this.text + ", meta=" + this.meta + ", ueberfaellig=" + this.overdue + ", due=" + this.due + ")";
    }
}
