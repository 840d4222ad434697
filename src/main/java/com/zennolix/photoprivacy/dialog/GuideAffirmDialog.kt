/*
 * Shows a dialog that the user cannot cancel, whose body is a Compose view rendering
 * AffirmDialogContent, and reports the user's choice to a listener supplied by the caller. Each
 * button calls the matching listener method first and then dismisses the dialog, so the listener
 * runs while the dialog is still on screen.
 */
package com.zennolix.photoprivacy.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zennolix.photoprivacy.R
import com.zennolix.photoprivacy.components.splash.AffirmDialogContent

class GuideAffirmDialog {

    /**
     * Receives the dialog's outcome; each button press calls one of these two methods, before the
     * dialog is dismissed.
     */
    interface PermissionDialogListener {
        fun onAllowClick()
        fun onDenyClick()
    }

    fun showPermissionsDialog(
        context: Context,
        listener: PermissionDialogListener
    ) {
        // 使用 AlertDialog.Builder 创建 Dialog
        val dialog = AlertDialog.Builder(context).setCancelable(false).create()

        // 创建并设置 Compose UI 作为 Dialog 的内容
        val composeView = ComposeView(context).apply {
            // Ties the composition to the view's window, so dismissing the dialog removes the
            // window and releases the composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // 使用 AffirmDialogContent composable
                AffirmDialogContent(
                    onAffirmClick = {
                        listener.onAllowClick()
                        dialog.dismiss()
                    },
                    onDenyClick = {
                        listener.onDenyClick()
                        dialog.dismiss()
                    }
                )
            }
        }

        // 设置 Dialog 的视图
        dialog.setView(composeView)
        // Replaces the window's default background with the rounded drawable; the safe call skips
        // this when the dialog has no window.
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_white_corner_10dp);
        dialog.show()
    }
}
