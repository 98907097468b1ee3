/*
 * Immutable pair of an old and a new string, with value equality over both fields and a toString
 * that prints under the label Anders.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Change {
    public final String after;
    public final String before;

    /**
     * Neither argument may be null; Intrinsics throws at once, naming the parameter alt or neu.
     */
    public Change(String alt, String neu) {
        Intrinsics.checkNotNullParameter(alt, "alt");
        Intrinsics.checkNotNullParameter(neu, "neu");
        this.before = alt;
        this.after = neu;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Change) {
            Change change = (Change) obj;
            return Intrinsics.areEqual(this.before, change.before) && Intrinsics.areEqual(this.after, change.after);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is 31 times the hash of before plus the hash of after, so it agrees with
        // equals.
        return this.after.hashCode() + (this.before.hashCode() * 31);
    }

    public final String toString() {
        return "Anders(alt=" + this.before + ", neu=" + this.after + ")";
    }
}
