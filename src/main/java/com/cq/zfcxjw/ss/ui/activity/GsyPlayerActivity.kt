/*
 * Plays one video URL from intent extras in a full-screen-capable GSY player and closes at once if
 * the URL is missing. initEventAndData reads the extras, builds a ScreenOrientationDetector and
 * then configures and starts the player. The fullscreen button and the back key request a screen
 * orientation rather than toggling a player mode. The resulting configuration change reaches
 * handleOrientationChange, which sets the window flags and re-syncs the app bar and player
 * controls. savedUiVisibility, captured first, is written back on each orientation change and on
 * destroy.
 */
package com.cq.zfcxjw.ss.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.utils.ScreenOrientationDetector
import com.dortanor.base.core.ext.dp2px
import com.dortanor.base.core.ext.loadImage
import com.dortanor.base.core.ext.onClick
import com.dortanor.base.core.ui.activity.SimpleActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.app_activity_gsy_player.*

class GsyPlayerActivity : SimpleActivity() {
    companion object {
        /**
         * Every extra is optional, but a null or empty url makes the activity show a toast and
         * finish before any player setup.
         */
        fun start(context: Context, url: String? = null, title: String? = null, thumb: String? = null) {
            context.startActivity(Intent(context, GsyPlayerActivity::class.java).apply {
                putExtra("TITLE", title)
                putExtra("URL", url)
                putExtra("THUMB", thumb)
            })
        }
    }

    private var url: String? = null
    private var title: String? = null
    private var thumb: String? = null

    // The decor view's system UI visibility as it was before the player touched anything.
    private var savedUiVisibility: Int = 0

    private var orientationDetector: ScreenOrientationDetector? = null

    override fun getLayout(): Int = R.layout.app_activity_gsy_player

    override fun initEventAndData() {
        // Captured before anything else changes the decor view, so later restores return to the
        // original state.
        savedUiVisibility = window.decorView.systemUiVisibility
        title = intent.getStringExtra("TITLE")
        url = intent.getStringExtra("URL")
        thumb = intent.getStringExtra("THUMB")
        orientationDetector = ScreenOrientationDetector(mContext)
        if (!title.isNullOrEmpty()) {
            setTitle(title)
        }
        if (url.isNullOrEmpty()) {
            Toast.makeText(this, R.string.app_gsy_player_url_empty, Toast.LENGTH_SHORT).show()
            finish()
            // Returning here skips initVideoPlayer, so no player is set up for an empty URL.
            return
        }
        initVideoPlayer()
    }

    override fun initListeners() {
    }

    override fun initWindowFlags() {
        super.initWindowFlags()
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initVideoPlayer() {
        mVideoPlayer.shrinkImageRes = R.drawable.video_monitor_ic_live_screen_small
        mVideoPlayer.enlargeImageRes = R.drawable.video_monitor_ic_live_screen_full

        // Must follow the two resource assignments above, because updateFullscreenViews reads
        // shrinkImageRes and enlargeImageRes to pick the button icon.
        updateFullscreenViews()

        adjustStartButtonSize()

        mVideoPlayer.setUp(url, false, title)

        loadThumbImage()

        mVideoPlayer.fullscreenButton.onClick {
            // Flips the orientation: wide goes to portrait, anything else (including a null
            // detector) goes to landscape.
            requestedOrientation = if (orientationDetector?.isWideScreen() == true) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        mVideoPlayer.isTouchWiget = true

        mVideoPlayer.backButton.onClick {
            onBackPressedSupport()
        }

        // Called last, after the thumbnail and click handlers are in place.
        mVideoPlayer.startPlayLogic()
    }

    private fun adjustStartButtonSize() {
        // Forces the start button to a square 48 dp by writing the layout params back.
        mVideoPlayer.startButton.apply {
            val lp = layoutParams
            lp.height = dp2px(48F)
            lp.width = dp2px(48F)
            layoutParams = lp
        }
    }

    private fun loadThumbImage() {
        // With no thumb extra, no thumbnail view is attached.
        thumb?.let {
            val thumbImageView = ImageView(this)
            thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            thumbImageView.loadImage(this.mContext, it)
            mVideoPlayer.setThumbImageView(thumbImageView)
        }
    }

    private fun updateFullscreenViews() {
        // A null detector counts as portrait.
        val isLandscape = orientationDetector?.isWideScreen() ?: false
        mAppBarLayout?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        if (mVideoPlayer.fullscreenButton != null) {
            val imageRes = if (isLandscape) {
                mVideoPlayer.shrinkImageRes
            } else {
                mVideoPlayer.enlargeImageRes
            }
            mVideoPlayer.fullscreenButton.setImageResource(imageRes)

            // The title and back button inside the player appear only in landscape, where the app
            // bar is hidden.
            mVideoPlayer.titleTextView.visibility = if (isLandscape) View.VISIBLE else View.GONE
            mVideoPlayer.backButton.visibility = if (isLandscape) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressedSupport() {
        // In wide mode, back only rotates to portrait; the activity closes only when back is
        // pressed outside wide mode.
        if (orientationDetector?.isWideScreen() == true) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mVideoPlayer.fullscreenButton?.setImageResource(mVideoPlayer.shrinkImageRes)
        } else {
            // Drops the player's callbacks before the activity closes.
            mVideoPlayer.setVideoAllCallBack(null)
            super.onBackPressedSupport()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientationChange(newConfig.orientation)
    }

    private fun handleOrientationChange(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = savedUiVisibility
        } else {
            val attributes = window.attributes
            // ANDing with the inverted flag clears just the fullscreen bit and leaves every other
            // window flag set.
            attributes.flags = attributes.flags.and(
                WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            )
            window.attributes = attributes
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.decorView.systemUiVisibility = savedUiVisibility
        }

        // Runs after the window flags change, so the views match the new orientation.
        updateFullscreenViews()
    }

    override fun onDestroy() {
        window.decorView.systemUiVisibility = savedUiVisibility
        orientationDetector?.disable()
        orientationDetector = null
        // Releases every GSY player before the base class tears down.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback follows the activity lifecycle: paused here and resumed in onResume.
        mVideoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mVideoPlayer.onVideoResume()
    }
}
