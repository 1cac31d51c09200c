/*
 * Event priority levels; Event stores one and compares it in equals.
 */
package app.event;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST,
}
