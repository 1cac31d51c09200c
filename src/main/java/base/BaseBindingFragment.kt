/*
 * Another name for BaseFragment, with the same binding and setup hooks.
 */
package base

import androidx.viewbinding.ViewBinding

typealias BaseBindingFragment<VB> = BaseFragment<VB>
