/*
 * Confirms leaving: the exit button gets mode 0 and the stay button mode 1 of
 * ExitDialogClickListener, and onViewsReady logs the show event.
 */
package app.dialog

import base.BaseDialog

import databinding.ExitDialogBinding

import utils.logEvent

class ExitDialog : BaseDialog<ExitDialogBinding>() {
    override fun createBinding() = ExitDialogBinding.inflate(layoutInflater)

    companion object {
        val requestCode = 0
    }

    override fun setupViews() {
        binding!!.tvExit.setOnClickListener(ExitDialogClickListener(this, 0))
        binding!!.tvStay.setOnClickListener(ExitDialogClickListener(this, 1))
    }

    override fun onViewsReady() {
        logEvent("exit_dialog_show")
    }
}
