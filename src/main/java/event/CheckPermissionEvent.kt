package event

/** Asks the home screen to recheck its permissions. */
class CheckPermissionEvent
