package app.ads5

/**
 * Returns the current [SessionFactory.instance] each time it is invoked.
 */
object InstanceSupplier : () -> Any {
    /**
     * Reads the property on every call, so a replaced instance is returned from then on.
     */
    override operator fun invoke(): Any = SessionFactory.instance
}
