package callbacks

/** A lazy factory: invoke builds the value. */
interface Callback : () -> Any
