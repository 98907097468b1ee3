// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ActionCallback.
package J

import android.content.Context

interface a_2 {
    /** onAction. */
    suspend fun a(context: Context, parameters: H.f_2): Any?
}
