/*
 * Immutable task holding text, an optional context and timing strings, two int fields and a list
 * of subtasks. equals and hashCode cover all nine fields, so two instances match in sets and maps
 * only when every field matches, including each subtask in order.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TranscriptTask {
    public final String id;
    public final String text;
    public final String context;
    public final int priority;
    public final String due;
    public final String time;
    public final String timeUntil;
    public final int efficiency;
    /**
     * Equality and hashing delegate to the list, so element order and element equality matter.
     */
    public final List<Subtask> subtasks;

    public TranscriptTask(String id, String text, String context, int priority, String due, String time, String timeUntil, int efficiency, List<Subtask> subtasks) {
        this.id = id;
        this.text = text;
        this.context = context;
        this.priority = priority;
        this.due = due;
        this.time = time;
        this.timeUntil = timeUntil;
        this.efficiency = efficiency;
        this.subtasks = subtasks;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranscriptTask)) {
            return false;
        }
        TranscriptTask task = (TranscriptTask) obj;
        // id, text and subtasks are compared with their own equals, so they must be non-null in
        // this instance. context, due, time and timeUntil may be null on either side.
        if (!this.id.equals(task.id) || !this.text.equals(task.text) || !Intrinsics.areEqual(this.context, task.context) || this.priority != task.priority || !Intrinsics.areEqual(this.due, task.due) || !Intrinsics.areEqual(this.time, task.time) || !Intrinsics.areEqual(this.timeUntil, task.timeUntil) || this.efficiency != task.efficiency || !this.subtasks.equals(task.subtasks)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        hashCode = (this.text.hashCode() + hashCode) * 31;
        String str = this.context;
        // A null hashes as 0, the same as an empty string. A task with a null context and one with
        // a "" context therefore get the same hash while still being unequal, which hashing
        // allows.
        hashCode = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.priority) * 31;
        str = this.due;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.time;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.timeUntil;
        // The int fields priority and efficiency are added as they are, with no hash step of their
        // own.
        return ((((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.efficiency) * 31) + this.subtasks.hashCode();
    }

    public String toString() {
        // Some labels are shortened: context prints as ctx, priority as q and efficiency as eff.
        return "Aufgabe(id=" + this.id + ", text=" + this.text + ", ctx=" + this.context + ", q=" + this.priority + ", due=" + this.due + ", zeit=" + this.time
                + ", zeitBis=" + this.timeUntil + ", eff=" + this.efficiency + ", subs=" + this.subtasks + ")";
    }
}
