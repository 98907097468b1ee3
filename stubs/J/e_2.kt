// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's RunCallbackAction.
package J

/** Runs a new instance of [callbackClass] through the widget's receiver. */
class e_2(val callbackClass: Class<out a_2>, val parameters: H.f_2) : glance.Action
