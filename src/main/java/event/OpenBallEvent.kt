package event

/** Asks the word-art screen to turn float translate on. */
class OpenBallEvent
