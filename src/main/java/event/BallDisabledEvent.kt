package event

/** The user turned the float ball off. */
class BallDisabledEvent
