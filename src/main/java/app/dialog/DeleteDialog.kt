/*
 * Asks the user to confirm a delete, or an unlike when isDelete reads false, and hands both
 * buttons to DeleteDialogClickListener, whose confirm path calls onDelete.
 */
package app.dialog

import com.privivik.coloring.game.R

import base.BaseDialog

import databinding.DeleteDialogBinding

class DeleteDialog(val onDelete: () -> Unit) : BaseDialog<DeleteDialogBinding>() {

    /**
     * Null when no arguments are set, which keeps the delete layout; a missing key reads as false,
     * which switches to the unlike texts.
     */
    private val isDelete by lazy { arguments?.getBoolean("isDelete") }

    override fun createBinding() = DeleteDialogBinding.inflate(layoutInflater)

    override fun onViewsReady() = Unit

    override fun setupViews() {
        if (isDelete == false) {
            binding!!.ivBin.setImageResource(R.drawable.ic_unheart)
            binding!!.tvTitle.setText(getString(R.string.unlike_this_picture_text))
            binding!!.tvYes.setText(getString(R.string.yes_unlike_text))
        }
        binding!!.tvNo.setOnClickListener(DeleteDialogClickListener(this, 0))
        binding!!.tvYes.setOnClickListener(DeleteDialogClickListener(this, 1))

    }
}
