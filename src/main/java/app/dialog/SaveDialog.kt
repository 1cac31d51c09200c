/*
 * Offers discard and ok buttons that SaveDialogClickListener routes to the nullable onDiscard and
 * onOk callbacks; onViewsReady wires them after logging an event.
 */
package app.dialog

import base.BaseDialog

import databinding.SaveDialogBinding

import utils.logEvent

class SaveDialog : BaseDialog<SaveDialogBinding>() {
    override fun createBinding() = SaveDialogBinding.inflate(layoutInflater)

    companion object {
        val requestCode = 0
    }

    var onOk: (() -> Unit)? = null

    var onDiscard: (() -> Unit)? = null

    /**
     * False when arguments are absent or lack args_from_draw; picks which event name is logged.
     */
    private val isDrawMode by lazy { arguments?.getBoolean("args_from_draw", false) ?: false }

    override fun onViewsReady() {
        logEvent(
            if (isDrawMode) "osv_dialog_back_draw_sketch"
            else "osv_dialog_back_fill_sketch"
        )
        binding!!.tvDiscard.setOnClickListener(SaveDialogClickListener(this, 0))
        binding!!.tvOk.setOnClickListener(SaveDialogClickListener(this, 1))
    }
}
