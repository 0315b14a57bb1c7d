/*
 * Applies text color and compound drawables to a TextView from resource ids, each drawable id
 * passing through Int.getDrawable, which returns null (no drawable on that side) for the default
 * -1 or any id of zero or below.
 */
package com.dortanor.base.core.ext

import android.widget.TextView

fun TextView.setColor(resId: Int) = setTextColor(resources.getColor(resId))

/**
 * setCompoundDrawables draws nothing without bounds, which getDrawable sets to each drawable's
 * minimum size.
 */
fun TextView.setDrawable(
    leftResId: Int = -1,
    topResId: Int = -1,
    rightResId: Int = -1,
    bottomResId: Int = -1
) = setCompoundDrawables(leftResId.getDrawable(context),
    topResId.getDrawable(context),
    rightResId.getDrawable(context),
    bottomResId.getDrawable(context))

fun TextView.setDrawableRelative(
    startResId: Int = -1,
    topResId: Int = -1,
    endResId: Int = -1,
    bottomResId: Int = -1
) = setCompoundDrawablesRelative(startResId.getDrawable(context),
    topResId.getDrawable(context),
    endResId.getDrawable(context),
    bottomResId.getDrawable(context))
