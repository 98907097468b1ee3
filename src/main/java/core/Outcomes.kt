package core

/** Noch keine Einrichtung gespeichert. */
object NoSettings

/** Der Link nennt dieselbe Adresse wie die gespeicherte Einrichtung. */
object SameAddress
