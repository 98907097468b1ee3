// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's StartActivityAction.
package H

/** Opens the package's launcher activity. */
class h_2(val parameters: f_2) : glance.Action
