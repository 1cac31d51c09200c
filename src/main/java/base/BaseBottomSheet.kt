/*
 * The binding exists only with the view: onCreateView stores it and onDestroyView drops it. After
 * the view is created, four hooks run in a fixed order: setupListeners, bindListeners,
 * updateChecked, onDialogShown.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets: the binding comes from createBinding, then the listener and view hooks run. */
abstract class BaseBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Kept as plain ViewBinding because createBinding returns that type; binding casts it to VB
     * unchecked.
     */
    private var _binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = _binding as VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupListeners() {}
    open fun bindListeners() {}
    open fun updateChecked() {}
    open fun onDialogShown() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindListeners()
        updateChecked()
        onDialogShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the old view tree be collected while the dialog fragment itself lives
        // on.
        _binding = null
    }
}
