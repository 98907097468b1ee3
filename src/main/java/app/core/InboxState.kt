package app.core

/** Was das Widget „ASAP“ zeigt: nicht eingerichtet, abgelehnt oder die Liste (ListState). */
interface InboxState

/**
 * These carry no data, so a single shared object stands for each state.
 */
object NotConfigured : InboxState

object InvalidSecret : InboxState
