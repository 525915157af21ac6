package event

/** The OCR target language changed. */
class ImageEvent
