// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's StartActivityIntentAction.
package J

import android.content.Intent

/** Starts [intent] as an activity; the parameters go along as extras. */
class f_2(val intent: Intent, val parameters: H.f_2) : glance.Action
