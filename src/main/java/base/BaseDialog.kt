/*
 * Unlike BaseBottomSheet, createBinding gets no inflater or container, so a subclass inflates on
 * its own, and binding is nullable: null before onCreateView and after onDestroyView.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** Base of the app's small dialogs: the binding comes from createBinding(), then setupViews and onViewsReady run. */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null

    val binding: VB?
        get() = _binding

    abstract fun createBinding(): VB

    open fun setupViews() {}

    open fun onViewsReady() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding()
        // The result of createBinding becomes the dialog's whole view.
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews always runs before onViewsReady, both after onCreateView has returned the
        // root.
        setupViews()
        onViewsReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
