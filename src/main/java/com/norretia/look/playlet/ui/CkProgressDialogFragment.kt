/*
 * Shows a progress dialog whose message comes from a string resource stored before showing. show()
 * stores the message and whether it can be cancelled. Under a per-instance lock it then removes
 * any earlier attachment of this fragment and adds it again by tag. dismiss() and onDismiss()
 * clear the isShown flag under the same lock. onViewCreated reads the stored resource id into the
 * message text.
 */
package com.norretia.look.playlet.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.norretia.look.playlet.R

class CkProgressDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_progress_dialog_wm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage: TextView = this.view!!.findViewById(R.id.tvMessage)
        // messageResId is null when the fragment is shown without show(), for example after the
        // system recreates it, so the loading string is used.
        tvMessage.text = getString(messageResId ?: R.string.loading);
    }

    /**
     * Set only by show() and read in onViewCreated.
     */
    private var messageResId: Int? = null

    fun show(manager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)

        synchronized(DIALOG_LOCK) {
            // 先移除之前可能残留的同一实例
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss()
            isShown = false


            // 防止弹窗被多次弹起
            if (!isShown) {
                try {
                    // 说明是已经加载完成了
                    if (this.isAdded) {
                        // 将其关闭
                        dismiss()
                    }

                    // 现在没有在显示
                    if (!this.isAdded) {
                        val fragmentTransaction =
                            manager.beginTransaction()
                        fragmentTransaction.add(this, "progressDialogFragment")
                        // Allowing state loss lets the dialog be added after state is saved, but
                        // it will not be restored then.
                        fragmentTransaction.commitAllowingStateLoss()
                        isShown = true
                    }
                } catch (ignored: Exception) {
                    // A failed add leaves the flag false, so a later show() call can try again.
                    isShown = false
                }
            }
        }
    }

    /**
     * The lock belongs to this instance, so it only orders calls made on the same fragment.
     */
    private val DIALOG_LOCK = Any()

    private var isShown = false

    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            // 关闭失败时仍视为显示中
            isShown = try {
                super.dismissAllowingStateLoss()
                false
            } catch (ignored: Exception) {
                true
            }
        }
    }

    /**
     * Runs however the dialog closes, including back or an outside touch when it can be cancelled,
     * so the flag is cleared on those paths too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        synchronized(DIALOG_LOCK) {
            isShown = false
        }
    }

    companion object {
        /**
         * Create instances here, then call show() with a fragment manager and a message id.
         */
        fun newInstance(): CkProgressDialogFragment {
            return CkProgressDialogFragment()
        }

    }
}
