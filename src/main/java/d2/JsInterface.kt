package d2

/**
 * An object a web page reaches through the JavaScript bridge.
 */
interface JsInterface
