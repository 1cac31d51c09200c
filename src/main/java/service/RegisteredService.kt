/*
 * A service that hands out its instance through provide.
 */
package service

interface RegisteredService {
    fun provide(): Any
}
