package event

/** The float ball was closed (accessibility unbound or overlay permission lost). */
class CloseBallEvent
