/*
 * Confirms a reset: tvNo gets mode 0 and tvYes mode 1 of ResetDialogClickListener, which runs
 * onReset on confirm.
 */
package app.dialog

import base.BaseDialog

import databinding.ResetDialogBinding

import utils.logEvent

class ResetDialog : BaseDialog<ResetDialogBinding>() {
    override fun createBinding() = ResetDialogBinding.inflate(layoutInflater)

    companion object {
        val requestCode = 0
    }

    /**
     * Left null, confirming only logs and dismisses.
     */
    var onReset: (() -> Unit)? = null

    override fun setupViews() {
        binding!!.tvNo.setOnClickListener(ResetDialogClickListener(this, 0))
        binding!!.tvYes.setOnClickListener(ResetDialogClickListener(this, 1))
    }

    override fun onViewsReady() {
        logEvent("reset_dialog_show")

    }
}
