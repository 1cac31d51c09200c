/*
 * Another name for BaseBottomSheet, so dialogs built on it are bottom sheets.
 */
package base

typealias BaseBindingDialog<VB> = BaseBottomSheet<VB>
