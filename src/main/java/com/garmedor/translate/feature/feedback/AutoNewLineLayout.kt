/*
 * Arranges its children left to right and wraps a child onto a new row when it would pass the
 * right padding edge. onMeasure measures each visible child with its margins and runs through the
 * rows to find the widest row and the total height, which it uses whenever the parent does not fix
 * a size. onLayout runs the same row-wrapping pass again and places children using the sizes
 * onMeasure stored, so a measure pass has to come before layout. Both passes cast each child's
 * params to MarginLayoutParams, and the generateLayoutParams overrides create that type. Rows and
 * items are separated by a fixed 10dp.
 */
package com.garmedor.translate.feature.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.garmedor.translate.utils.AppUtils

class AutoNewLineLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * horizontalSpacing is the gap between neighbours in a row and verticalSpacing is the gap
     * between rows; both are converted from dp to pixels in init.
     */
    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    init {
        horizontalSpacing = AppUtils.dip2px(10F)
        verticalSpacing = AppUtils.dip2px(10F)
    }

    /**
     * Children added without params get WRAP_CONTENT margin params, so the MarginLayoutParams
     * casts in onMeasure and onLayout succeed for them.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Used during XML inflation, so layout_margin attributes on child tags are read into the
     * params.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(getContext(), attrs)
    }

    /**
     * Moves a cursor (childLeft, childTop) through the children in order and tracks the tallest
     * margin box in the current row; GONE children take no space and do not move the cursor.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childLeft: Int = paddingStart;
        var childTop: Int = paddingTop;
        var lineHeight = 0;
        var index = 0;
        // The group's own width, in the same local coordinates that are passed to child.layout.
        val width: Int = r - l;
        for (i in 0 until childCount) {
            val childView: View = getChildAt(i);
            var childViewHeight: Int;
            var childViewWidth: Int;
            if (childView.visibility != View.GONE) {
                val marginLayoutParams = childView.layoutParams as MarginLayoutParams;
                childViewWidth =
                    marginLayoutParams.leftMargin + childView.measuredWidth + marginLayoutParams.rightMargin;
                // Wrap check, for example width 300, paddingEnd 10, cursor at 200 and a child box
                // of 100: 200 + 100 + 10 = 310 > 300, so the child starts a new row at
                // paddingStart, lowered by the previous row's height plus verticalSpacing.
                if ((childLeft + childViewWidth + paddingEnd) > width) {
                    childLeft = paddingStart;
                    childTop += (lineHeight + verticalSpacing);
                    lineHeight = 0;
                    index = 0;
                }
                // Places the child inside its left and top margins at its measured size, shifted 2
                // pixels on both axes.
                childView.layout(
                    (childLeft + marginLayoutParams.leftMargin + 2),
                    (childTop + marginLayoutParams.topMargin + 2),
                    (childLeft + marginLayoutParams.leftMargin + childView.measuredWidth + 2),
                    (childTop + marginLayoutParams.topMargin + childView.measuredHeight + 2)
                )
                childLeft += childViewWidth;
                childViewHeight =
                    marginLayoutParams.topMargin + childView.measuredHeight + marginLayoutParams.bottomMargin;
                // index counts the visible children placed in the current row and goes back to 0
                // on each wrap; the spacing is left out only when that count equals childCount -
                // 1.
                if (index != childCount - 1) {
                    childLeft += horizontalSpacing;
                }
                lineHeight = Math.max(lineHeight, childViewHeight)
                index++;
            }
        }
    }

    /**
     * super.onMeasure runs first, and then every visible child is measured against this group's
     * own specs. The loop tracks the current row's width and height, the widest finished row, the
     * height of finished rows plus the gaps between them, and lineCount, which is the number of
     * children already in the current row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec);
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec);
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec);
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec);
        var lineWidth = 0;
        var lineHeight = 0;
        var maxWidth = 0;
        var lineCount = 0;
        var totalHeight = 0;
        for (i in 0 until childCount) {
            val childView = getChildAt(i);
            // When the last child is GONE, the row that is still open has to be closed here,
            // because the row-closing step further down runs only for visible children.
            if (childView.visibility == View.GONE) {
                if (i == childCount - 1) {
                    totalHeight += lineHeight
                    maxWidth = Math.max(maxWidth, lineWidth)
                }
            } else {
                val previousLineWidth = lineWidth
                measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0)
                val layoutParams: MarginLayoutParams = childView.layoutParams as MarginLayoutParams
                val childWidth =
                    childView.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
                val childHeight =
                    childView.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
                // Worked case with 200 px available and 10 px spacing. A child of 80 fits, giving
                // a width of 80. A child of 90 gives 10 + 170 = 180 ≤ 200, so the width becomes
                // 180. A child of 30 gives 10 + 210 = 220 > 200, so the row closes at 180 and a
                // new row starts at 30.
                val spacing = if (lineCount > 0) horizontalSpacing else 0
                lineWidth = previousLineWidth + childWidth
                // The space available to a row is the spec size minus the left and right padding.
                if ((spacing + lineWidth) > widthSize - paddingLeft - paddingRight) {
                    maxWidth = Math.max(maxWidth, previousLineWidth)
                    totalHeight += lineHeight + verticalSpacing
                    lineWidth = childWidth
                    lineHeight = childHeight
                    lineCount = 0
                } else {    // 行宽尚未超过容器宽度
                    if (lineCount > 0) {
                        lineWidth += horizontalSpacing
                    }
                    lineHeight = Math.max(lineHeight, childHeight)
                }
                // The last visible child closes the final row, adding its height without any
                // vertical spacing after it.
                if (i == childCount - 1) {
                    maxWidth = Math.max(lineWidth, maxWidth)
                    totalHeight += lineHeight
                }
                lineCount++
            }
        }
        // Under AT_MOST or UNSPECIFIED the width is the widest row plus padding; under EXACTLY the
        // given size is used.
        val measureWidth: Int = if (widthMode != MeasureSpec.EXACTLY) {
            maxWidth + paddingLeft + getPaddingRight()
        } else {
            widthSize
        }
        // Height follows the same rule: the summed rows plus padding unless the spec is EXACTLY.
        val measureHeight: Int = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            totalHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * Converts params of another type into MarginLayoutParams by copying width and height, with
     * zero margins.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }
}
