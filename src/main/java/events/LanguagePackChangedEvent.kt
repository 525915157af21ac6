package events

/** An offline language pack was downloaded or deleted. */
class LanguagePackChangedEvent
