/*
 * Immutable value holding a task id, a target, an optional due string, a time and an optional
 * sentAt. equals and hashCode cover all five fields, so instances with equal fields count as one
 * key in hash sets and maps. The constructor throws when id or target is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Task {
    public final String taskId;
    public final String target;
    public final String due;
    public final long time;
    public final Long sentAt;

    public Task(String id, String ziel, String due, long time, Long sentAt) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(ziel, "ziel");
        this.taskId = id;
        this.target = ziel;
        this.due = due;
        this.time = time;
        this.sentAt = sentAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Task)) {
            return false;
        }
        Task task = (Task) obj;
        return Intrinsics.areEqual(this.taskId, task.taskId) && Intrinsics.areEqual(this.target, task.target) && Intrinsics.areEqual(this.due, task.due) && this.time == task.time && Intrinsics.areEqual(this.sentAt, task.sentAt);
    }

    public final int hashCode() {
        int hashCode = this.taskId.hashCode();
        int hashCode2 = this.target.hashCode();
        String str = this.due;
        // Fields are folded with factor 31 in declaration order; a null due or sentAt contributes
        // 0, so two tasks differing only by null versus a hash-0 string collide.
        int c = ((((hashCode2 + (hashCode * 31)) * 31) + (str == null ? 0 : str.hashCode())) * 31 + Long.hashCode(this.time)) * 31;
        Long l = this.sentAt;
        // sentAt is compared as a boxed Long in equals, so a null and a set value are never equal.
        return c + (l != null ? l.hashCode() : 0);
    }

    public final String toString() {
        return "Haken(id=" + this.taskId + ", ziel=" + this.target + ", due=" + this.due + ", zeit=" + this.time + ", gesendet=" + this.sentAt + ")";
    }
}
