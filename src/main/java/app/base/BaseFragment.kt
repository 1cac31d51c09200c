package app.base

/** A screen of any binding type, where only the fragment itself is needed. */
typealias BaseFragment = base.BaseFragment<*>
