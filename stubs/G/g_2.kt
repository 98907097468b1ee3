// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Holds Glance's LocalContext.
package G

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

class g_2 {
    companion object {
        /** LocalContext. */
        @JvmField
        val b: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { error("LocalContext not provided") }
    }
}
