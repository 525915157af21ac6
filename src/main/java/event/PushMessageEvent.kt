package event

/** A push message was stored. */
class PushMessageEvent
