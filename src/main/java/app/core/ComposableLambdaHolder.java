/*
 * Keeps one ComposableLambda, created once at class load, that wraps ComposeLambda.instance with
 * tracking turned off.
 */
package app.core;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-118374592, false, ComposeLambda.instance);
}
