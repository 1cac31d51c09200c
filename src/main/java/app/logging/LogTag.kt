/*
 * Holds a string tag together with an optional value, with no behavior.
 */
package app.logging

class LogTag(val tag: String, val value: String?) {
}
