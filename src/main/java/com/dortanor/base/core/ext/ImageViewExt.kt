/*
 * Each function loads an image into the receiving view through the generated Glide request API,
 * bound to the given context. The url, round and circle variants share one placeholder and error
 * setup and differ only in the transform they add. loadResImage takes a drawable resource instead
 * of a url and sets no placeholder or error.
 */
package com.dortanor.base.core.ext

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dortanor.base.imageloader.GlideApp

/*
 * Image loading through GlideRequests. A placeholder or error of 0 means none.
 */

fun ImageView.loadImage(context: Context, url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    GlideApp.with(context).load(url).placeholder(placeholder).error(error).into(this)
}

/**
 * Centre-cropped, with corners rounded by radius pixels (positive).
 */
fun ImageView.loadRoundImage(context: Context, url: String?, radius: Int, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    // CenterCrop runs before RoundedCorners, so the corners are cut on the image already cropped
    // to the view's shape, not on the source.
    GlideApp.with(context).load(url).placeholder(placeholder).error(error).transform(CenterCrop(), RoundedCorners(radius)).into(this)
}

fun ImageView.loadCircleImage(context: Context, url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    // circleCrop also crops the image, so no CenterCrop is added here.
    GlideApp.with(context).load(url).placeholder(placeholder).error(error).circleCrop().into(this)
}

fun ImageView.loadResImage(context: Context, @DrawableRes resId: Int) {
    GlideApp.with(context).load(resId).into(this)
}
