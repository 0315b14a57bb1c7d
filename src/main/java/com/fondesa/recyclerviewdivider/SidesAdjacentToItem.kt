/*
 * Finds which outer sides of a staggered grid an item touches, using its span index and full-span
 * flag, and returns them as an EnumSet of Side.
 */
package com.fondesa.recyclerviewdivider

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.EnumSet

internal fun StaggeredGridLayoutManager.sidesAdjacentToItem(itemView: View, layoutRightToLeft: Boolean): EnumSet<Side> {
    val layoutParams: StaggeredGridLayoutManager.LayoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
    val isFullSpan = layoutParams.isFullSpan
    val spanIndex = layoutParams.spanIndex
    var isTop = false
    var isBottom = false
    var isStart = false
    var isEnd = false
    // In a vertical layout the spans run across the screen, so only start and end can be set here;
    // top and bottom stay false.
    if (layoutOrientation.isVertical) {
        val isFirstSpan = spanIndex == 0
        // A full-span item fills every span, so it also counts as touching the last span.
        val isLastSpan = isFullSpan || spanIndex == spanCount - 1
        // In a right-to-left layout the first span lies at the end side.
        isStart = if (layoutRightToLeft) isLastSpan else isFirstSpan
        isEnd = if (layoutRightToLeft) isFirstSpan else isLastSpan
    } else {
        // In a horizontal layout the spans stack vertically: with spanCount 3, span 0 touches the
        // top and span 2 touches the bottom.
        isTop = spanIndex == 0
        isBottom = isFullSpan || spanIndex == spanCount - 1
    }

    val sidesAdjacentToItem = sidesOf()

    if (isTop) sidesAdjacentToItem.add(Side.TOP)
    if (isBottom) sidesAdjacentToItem.add(Side.BOTTOM)
    if (isStart) sidesAdjacentToItem.add(Side.START)
    if (isEnd) sidesAdjacentToItem.add(Side.END)

    return sidesAdjacentToItem
}
