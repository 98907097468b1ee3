/*
 * Three named outcomes that carry no data or behavior of their own.
 */
package app.core;

public enum Outcome {
    FERTIG,
    NOCHMAL,
    AUFGEBEN
}
