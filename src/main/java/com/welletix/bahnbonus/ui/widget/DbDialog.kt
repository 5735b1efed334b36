/*
 * Shows a DbDialogViewData as a title-less dialog. The data's text goes to an embedded error view,
 * and up to three buttons are bound from its resource ids. Each button reports a fixed id to the
 * data's listener and then dismisses the dialog. All setup runs once, in the constructor.
 */
package com.welletix.bahnbonus.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.welletix.bahnbonus.databinding.DbDialogBinding

class DbDialog(context: Context, dialogModelViewData: DbDialogViewData) : Dialog(context) {

    /**
     * Declared before the init block, so it is already initialized when init uses it.
     */
    private val binding = DbDialogBinding.inflate(LayoutInflater.from(context))

    init {
        // Must come before setContentView, because Android rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // The window spans the full width, and its height follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        bindData(dialogModelViewData)
    }

    private fun bindData(dialogModelViewData: DbDialogViewData) {
        binding.errorView.setTitleBold(dialogModelViewData.isTitleBold)
        binding.errorView.setAndShowMessage(dialogModelViewData)

        // A null or 0 id is skipped, so the button is only made visible for a real id.
        dialogModelViewData.positiveButtonTextRes?.let { positiveButtonRes ->
            if (positiveButtonRes != 0) {
                // The positive id drives thirdButton and reports 0, and the additional id below
                // drives firstButton and reports 2, so button names and listener ids do not line
                // up.
                binding.thirdButton.visibility = View.VISIBLE
                binding.thirdButton.setText(positiveButtonRes)
                binding.thirdButton.setOnClickListener {
                    onFirstButtonClicked(
                        dialogModelViewData,
                        this,
                        it
                    )
                }
            }
        }

        dialogModelViewData.additionalButtonTextRes?.let { additionalButtonRes ->
            if (additionalButtonRes != 0) {
                binding.firstButton.visibility = View.VISIBLE
                binding.firstButton.setText(additionalButtonRes)
                binding.firstButton.setOnClickListener {
                    onThirdButtonClicked(
                        dialogModelViewData,
                        this,
                        it
                    )
                }
            }
        }

        dialogModelViewData.negativeButtonTextRes?.let { negativeButtonRes ->
            if (negativeButtonRes != 0) {
                binding.secondButton.visibility = View.VISIBLE
                binding.secondButton.setText(negativeButtonRes)
                binding.secondButton.setOnClickListener {
                    onSecondButtonClicked(
                        dialogModelViewData,
                        this,
                        it
                    )
                }
            }
        }

        // Defaults to false in DbDialogViewData, so back press and outside touches do not cancel
        // the dialog unless the data allows it.
        this.setCancelable(dialogModelViewData.isCancelable)
    }

    companion object {
        // The listener receives 0 (positive), 1 (negative) or 2 (additional) as button id.
        private fun onFirstButtonClicked(
            dialogModelViewData: DbDialogViewData,
            dialog: DbDialog,
            v: View
        ) {
            // The listener runs before dismiss, so it still sees the dialog showing; a null
            // listener just dismisses.
            dialogModelViewData.onClickListener?.onClick(dialog, 0)
            dialog.dismiss()
        }

        private fun onSecondButtonClicked(
            dialogModelViewData: DbDialogViewData,
            dialog: DbDialog,
            v: View
        ) {
            dialogModelViewData.onClickListener?.onClick(dialog, 1)
            dialog.dismiss()
        }

        private fun onThirdButtonClicked(
            dialogModelViewData: DbDialogViewData,
            dialog: DbDialog,
            v: View
        ) {
            dialogModelViewData.onClickListener?.onClick(dialog, 2)
            dialog.dismiss()
        }
    }
}
