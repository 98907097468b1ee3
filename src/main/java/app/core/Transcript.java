/*
 * Immutable decoded transcript, holding a stamp, a string for today and the task list, with value
 * equality over all three and a toString under the label Abschrift.
 */
package app.core;

import java.util.List;

public final class Transcript {
    public final long stamp;
    public final String today;
    public final List<TranscriptTask> tasks;

    /**
     * today and tasks must be non-null, because equals and hashCode dereference both.
     */
    public Transcript(long stamp, String today, List tasks) {
        this.stamp = stamp;
        this.today = today;
        this.tasks = tasks;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Transcript) {
            Transcript transcript = (Transcript) obj;
            return this.stamp == transcript.stamp && this.today.equals(transcript.today) && this.tasks.equals(transcript.tasks);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is ((31·hash(stamp) + hash(today))·31) + hash(tasks), matching the fields
        // equals compares.
        return this.tasks.hashCode() + ((this.today.hashCode() + (Long.hashCode(this.stamp) * 31)) * 31);
    }

    public final String toString() {
        return "Abschrift(stand=" + this.stamp + ", heute=" + this.today + ", aufgaben=" + this.tasks + ")";
    }
}
