// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The widget's state Preferences while its content is composed.
package app.prefs

import androidx.compose.runtime.staticCompositionLocalOf

val LocalPreferences = staticCompositionLocalOf<Any?> { null }
