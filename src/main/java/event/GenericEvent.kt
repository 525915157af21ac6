package event

/** An event with a type code and a value (type 1: the whole-screen switch, data = its new state). */
class GenericEvent<T>(val type: Int, val data: T?)
