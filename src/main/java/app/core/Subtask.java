/*
 * Immutable subtask value with text, priority q, and nullable due and id; JsonMapper kind 2 builds
 * it from JSON, and it has value equality over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Subtask {
    public final String due;
    public final String id;
    public final int q;
    public final String text;

    /**
     * text must be non-null because hashCode dereferences it. JsonMapper supplies "" when the JSON
     * has no text.
     */
    public Subtask(String text, int q, String due, String id) {
        this.text = text;
        this.q = q;
        this.due = due;
        this.id = id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Subtask)) {
            return false;
        }
        Subtask subtask = (Subtask) obj;
        if (!Intrinsics.areEqual(this.text, subtask.text)) {
            return false;
        }
        if (this.q != subtask.q) {
            return false;
        }
        if (!Intrinsics.areEqual(this.due, subtask.due)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, subtask.id)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Null due or id adds 0. For example, text "" (hash 0), q 3 and both null give
        // ((0·31+3)·31+0)·31+0 = 2883.
        int a = (this.text.hashCode() * 31 + this.q) * 31;
        String str = this.due;
        int i = 0;
        int hashCode = (a + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.id;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "Sub(text=" + this.text + ", q=" + this.q + ", due=" + this.due + ", id=" + this.id + ")";
    }
}
