package com.dortanor.base.core.ext

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * 获取资源Id
 * @receiver Context
 * @param name String
 * @param type String
 * @return Int
 */
private fun Context.getResourceId(name: String?, type: String): Int =
    resources.getIdentifier(name, type, packageName)

/**
 * 获取color资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getColorId(resourceName: String): Int = getResourceId(resourceName, "color")

/**
 * Returns 0, a fully transparent color, when the id is not positive or there is no context. A name
 * that getColorId could not find gives id 0, so the result falls through to 0 instead of throwing.
 */
fun Int.getColor(context: Context?): Int =
    if (this > 0 && context != null) context.resources.getColor(this) else 0

/**
 * 获取string资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getStringId(resourceName: String): Int = getResourceId(resourceName, "string")

/**
 * 获取drawable资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getDrawableId(resourceName: String): Int = getResourceId(resourceName, "drawable")

/**
 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws only within
 * bounds already set, and without them the drawable would not show. Returns null for a
 * non-positive id or a null context, so an unknown name from getDrawableId (id 0) leaves that side
 * empty.
 */
fun Int.getDrawable(context: Context?): Drawable? =
    if (this > 0 && context != null) context.resources.getDrawable(this)
        .apply { setBounds(0, 0, minimumWidth, minimumHeight) } else null

/**
 * 获取mipmap资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getMipmapId(resourceName: String): Int = getResourceId(resourceName, "mipmap")

/**
 * 获取anim资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getAnimId(resourceName: String): Int = getResourceId(resourceName, "anim")

/**
 * 获取layout资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getLayoutId(resourceName: String): Int = getResourceId(resourceName, "layout")

/**
 * 获取dimen资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getDimenId(resourceName: String): Int = getResourceId(resourceName, "dimen")

/**
 * 获取bool资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getBoolId(resourceName: String): Int = getResourceId(resourceName, "bool")

/**
 * 获取array资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getArrayId(resourceName: String): Int = getResourceId(resourceName, "array")

/**
 * 获取style资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getStyleId(resourceName: String): Int = getResourceId(resourceName, "style")

/**
 * 获取attr资源Id
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getAttrId(resourceName: String): Int = getResourceId(resourceName, "attr")

/**
 * 获取id资源
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getId(resourceName: String): Int = getResourceId(resourceName, "id")

/**
 * 获取integer资源
 * @receiver Context
 * @param resourceName String
 * @return Int  if >0, success
 */
fun Context.getIntegerId(resourceName: String): Int = getResourceId(resourceName, "integer")
