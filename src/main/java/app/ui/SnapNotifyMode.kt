/*
 * Lists the two moments a changed snap position can be reported.
 */
package app.ui

/** When a SnapScrollListener reports the snapped position: while scrolling, or once the list is idle. */
enum class SnapNotifyMode {
    NOTIFY_ON_SCROLL,
    NOTIFY_ON_SCROLL_STATE_IDLE
}
