/*
 * Shows a dialog about an available app update, built from an UpdateInfo passed in the fragment
 * arguments. newInstance stores the info under a bundle key. Once the view exists,
 * onActivityCreated reads it back, fills the version, title and content fields, and wires the
 * close, ignore and update buttons. onStart then sets the window's position, width and back-key
 * behaviour. versionControl decides whether the close row is hidden (FORCE) or the ignore button
 * is shown (IGNORE).
 */
package com.cq.zfcxjw.ss.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.OpenUrlUtil
import com.cq.zfcxjw.ss.data.protocol.UpdateInfo
import com.cq.zfcxjw.ss.utils.FileSizeUtil
import com.cq.zfcxjw.ss.utils.UpdateUtil
import com.dortanor.base.core.ext.dp2px
import com.dortanor.base.core.ext.onClick
import java.util.Locale

class UpdateDialogFragment : DialogFragment() {

    private var updateInfo: UpdateInfo? = null

    companion object {
        /**
         * Build the dialog through this method so the info lives in the arguments bundle and
         * survives recreation; the key must match the one read in loadArguments.
         */
        fun newInstance(uploadInfo: UpdateInfo): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_update_entity", uploadInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_dialog_update, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding happens here rather than in onCreateView because every binding step calls
        // requireView(), which throws until onCreateView has returned a view.
        loadArguments()
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    fun show(manager: FragmentManager) {
        super.show(manager, "update_dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.App_Update_Fragment_Dialog)
    }

    private fun loadArguments() {
        // If the arguments or the parcelable are missing, nothing is bound and no listeners are
        // set; updateInfo stays null, so the back key still dismisses.
        arguments?.let { bundle ->
            this.updateInfo = bundle.getParcelable("key_update_entity")
            this.updateInfo?.let { info ->
                bindUpdateInfo(info)
                initListeners()
            }
        }
    }

    private fun bindUpdateInfo(info: UpdateInfo) {
        val version = info.latestVersion
        // For example, latestVersion "2.1.0" shows as "V 2.1.0".
        requireView().findViewById<TextView>(R.id.tv_version_name).text = String.format(Locale.getDefault(), "V %s", version)
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.xupdate_lab_ready_update, version)
        val content = buildUpdateContent(info)
        requireView().findViewById<EditText>(R.id.tv_update_info).setText(content)
        // Reads the field rather than the parameter; both hold the same object when called from
        // loadArguments. Any other versionControl value leaves both views as the layout defines
        // them.
        if (updateInfo?.versionControl == UpdateUtil.FORCE) {
            requireView().findViewById<LinearLayout>(R.id.ll_close).visibility = View.GONE
        } else if (updateInfo?.versionControl == UpdateUtil.IGNORE) {
            requireView().findViewById<TextView>(R.id.tv_ignore).visibility = View.VISIBLE
        }
    }

    private fun configureWindow() {
        // Only outside touches are blocked here; the back key is handled by the listener below.
        dialog?.setCanceledOnTouchOutside(false)
        // A forced update swallows the back key
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && (updateInfo?.versionControl == UpdateUtil.FORCE) }
        val window = dialog?.window
        if (context != null && window != null) {
            window.setGravity(Gravity.CENTER)
            val params = window.attributes
            // 290 dp is converted to pixels; the 0 fallback applies only if context turns null
            // after the check above.
            params.width = context?.dp2px(290f) ?: 0
            window.attributes = params
        }
    }

    private fun initListeners() {
        requireView().findViewById<ImageView>(R.id.iv_close).onClick {
            this@UpdateDialogFragment.dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_ignore).onClick {
            UpdateUtil.saveIgnoreVersion(updateInfo?.versionCode, updateInfo?.latestVersion)
            this@UpdateDialogFragment.dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_update).onClick {
            // The dialog stays open after this tap, so a forced update remains on screen when the
            // user returns from the browser.
            OpenUrlUtil.openBrowser(requireView().findViewById<TextView>(R.id.btn_update).context, getString(R.string.app_pgyer_url))
        }
    }

    private fun buildUpdateContent(info: UpdateInfo): String {
        var content = info.content
        // Null or empty content falls back to a default text.
        if (content.isNullOrEmpty()) {
            content = getString(R.string.xupdate_tip_version_content)
        }
        var text = ""
        // The size line is added only for a positive size; for example, packageSize 12 gives
        // 12582912 bytes passed to formatFileSize.
        if (info.packageSize > 0) {
            // packageSize is given in megabytes
            val str = FileSizeUtil.formatFileSize((info.packageSize * 1024 * 1024).toLong())
            text = "${getString(R.string.xupdate_lab_new_version_size)}$str\n"
        }
        // With a size, the result is the label, the formatted size, a newline, then the content;
        // otherwise it is the content alone.
        return text + content
    }

}
