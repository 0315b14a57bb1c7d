/*
 * Shows one message: it takes the message ID from the launching Intent, asks the presenter to load
 * it, and then fills the title, type name, time and text in setData. Depending on the resource
 * type, it shows an image, shows a video thumbnail that opens the player when tapped, or hides the
 * image view. adjustImageSize sizes the view to a fixed width and the resource's aspect ratio.
 * start builds the Intent with the "ID" extra that initEventAndData reads.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.TimeFormatUtils
import com.cq.zfcxjw.ss.contract.MessageDetailContract
import com.cq.zfcxjw.ss.data.protocol.MessageDetail
import com.cq.zfcxjw.ss.data.protocol.MessageResource
import com.cq.zfcxjw.ss.injection.helper.AppDiHelper
import com.cq.zfcxjw.ss.presenter.MessageDetailPresenter
import com.dortanor.base.core.ext.dp2px
import com.dortanor.base.core.ext.displayWidth
import com.dortanor.base.core.ext.loadResImage
import com.dortanor.base.core.ext.loadRoundImage
import com.dortanor.base.core.ext.onClick
import com.dortanor.base.core.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.app_activity_message_detail.*
import org.jetbrains.anko.toast

class MessageDetailActivity : BaseActivity<MessageDetailContract.View, MessageDetailPresenter>(),
    MessageDetailContract.View {
    private var messageId: String? = null
    override fun getLayout() = R.layout.app_activity_message_detail

    override fun initEventAndData() {
        messageId = intent.getStringExtra("ID")
        // A null or empty ID shows a toast and finishes without asking the presenter for anything.
        if (messageId.isNullOrEmpty()) {
            toast(R.string.app_message_id_is_null)
            finish()
        } else {
            mPresenter.getData(messageId!!)
        }
    }

    override fun initInject() {
        AppDiHelper.getActivityComponent(appComponent, activityModule).inject(this)
    }

    override fun initListeners() {

    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun setData(detail: MessageDetail) {
        mTitle.text = detail.title
        moduleName.text = detail.messageTypeName
        time.text = TimeFormatUtils.getTime(detail.pushTime)
        content.text = detail.content
        // No resource or an empty URL hides the image view, and the type is not checked.
        if (detail.resource?.url.isNullOrEmpty()) {
            image.visibility = View.GONE
            return
        }
        // Type "1" shows an image and "2" shows a video thumbnail. A null or other type falls
        // through and hides the image view.
        val type = detail.resource?.type
        type?.let {
            when (it) {
                "1" -> {
                    showImage(detail.resource)
                    return
                }
                "2" -> {
                    setVideoInfo(detail.resource, detail.title)
                    return
                }
                else -> {}
            }
        }
        image.visibility = View.GONE
    }

    override fun showProgress() {
        showLoading()
    }

    private fun showImage(resource: MessageResource) {
        adjustImageSize(resource)
        image.loadRoundImage(mContext, resource.url, radius = dp2px(4f))
    }


    private fun setVideoInfo(resource: MessageResource, title: String?) {
        // Overwrites the resource's own dimensions so the video thumbnail is always 16:9.
        resource.width = 16
        resource.height = 9
        adjustImageSize(resource)
        image.loadResImage(mContext, R.drawable.app_ic_message_detail_video_thumb)
        image.onClick {
            GsyPlayerActivity.start(mContext, resource.url, title)
        }
        // Shows the play icon over the thumbnail; the image path never sets it.
        playImage.visibility = View.VISIBLE
    }


    /**
     * Width is the screen width minus 30 dp, and height keeps the resource ratio. For example, a
     * 990 px width and a 16×9 resource give 990 * 9 / 16 = 556, because integer division
     * truncates. A zero width or height leaves the layout params unchanged.
     */
    private fun adjustImageSize(resource: MessageResource) {
        if (resource.width == 0 || resource.height == 0) return
        val width = displayWidth() - dp2px(30f)
        val height = width * resource.height / resource.width
        val params = image.layoutParams
        params.width = width
        params.height = height
        image.layoutParams = params
    }

    companion object {

        /**
         * With the default null ID, the opened activity toasts and finishes at once.
         */
        fun start(context: Context, messageId: String? = null) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("ID", messageId)
            context.startActivity(intent)
        }
    }

}
