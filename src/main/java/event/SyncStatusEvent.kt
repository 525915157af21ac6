package event

/** The float-translate switch changed while the ball was hidden. */
class SyncStatusEvent
