/*
 * Helpers on Context and View for converting pixel sizes, checking the network, handling clicks
 * and setting margins.
 */
package com.dortanor.base.core.ext

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup

/**
 * Adding 0.5 rounds to the nearest pixel: at density 2.75, 10dp is 27.5 + 0.5, which becomes 28
 * px.
 */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * The extension above also compiles to dp2px(Context, float), so Java needs a separate name.
 */
@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

/**
 * Screen width in pixels.
 */
fun Context.displayWidth(): Int = resources.displayMetrics.widthPixels

@Suppress("DEPRECATION")
fun Context.isConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // Returns false when the service is missing or no network is active.
    return manager?.activeNetworkInfo?.isConnected == true
}

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/**
 * Only views whose layout params take margins are changed.
 */
fun View.setMarginPixels(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    // Assigning the params back requests a new layout, so the new margins take effect.
    layoutParams = params
}
