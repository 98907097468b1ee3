// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Text style, colours, images and the LocalContext.
package glance

typealias TextStyle = S.g_2
typealias FontWeight = S.b_2
typealias TextDecoration = S.c_2
typealias TextUnit = r.c_2
typealias ColorProvider = N.a_2
typealias ImageProvider = G.a_2
typealias LocalContextHolder = G.g_2
