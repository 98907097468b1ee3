// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The lazy list's scopes; the list itself is drawn as a plain column.
package glance

typealias LazyListScope = K.j_2
typealias LazyItemScope = K.g_2
typealias LazyItemContent = K.i_2
