// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Sessions are run directly, one after the other in the caller's coroutine.
package session

interface Session {
    suspend fun run()
}

interface SessionManager {
    suspend fun run(session: Session)
}

object SessionManagerImpl : SessionManager {
    override suspend fun run(session: Session) = session.run()
}
