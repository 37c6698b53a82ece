/*
 * Draws a filled, upward-pointing triangle centred on the bottom edge of the view, with its colour
 * and base width read from XML attributes. The constructor resolves those attributes once.
 * onSizeChanged then records the size and derives the triangle's height, and onDraw builds the
 * path from those fields, so nothing sensible is drawn before the first layout. onMeasure supplies
 * a 20dp fallback size.
 */
package com.telriria.gamingcommunity.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.telriria.gamingcommunity.R

/**
 * description：绘制一个向上的小三角形
 */
class SmallTriangleView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : View(context, attr) {

    // 三角形宽度的默认值(dp)
    private var defaultTriangleWidth = 0f
    private val defaultSize = 20f
    private var paint: Paint
    /**
     * Reused for every draw and reset at the start of onDraw, so outlines from earlier draws do
     * not pile up.
     */
    private var path: Path = Path()

    private var defaultSizePX = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var triangleWidth = 0
    // 未设置宽度时三角形底边随视图宽度变化
    private var spanView = false

    // 底部的三角高度
    private var triangleHeight = 0

    private var color: Int = 0


    init {

        val typedArray =
            context.obtainStyledAttributes(attr, R.styleable.SmallTriangleView)
        // 默认尺寸,和颜色
        val defaultWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            defaultTriangleWidth,
            resources.displayMetrics
        )
        val attrWidth = typedArray.getDimension(R.styleable.SmallTriangleView_triangleWidth, defaultWidth)
        val attrColor = typedArray.getColor(R.styleable.SmallTriangleView_triangleColor, Color.GRAY)
        typedArray.recycle()

        defaultSizePX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            defaultSize,
            resources.displayMetrics
        ).toInt()
        color = attrColor
        triangleWidth = attrWidth.toInt()
        // A zero width means the base follows the view width. This is also what happens when the
        // attribute is absent, because the fallback is 0dp.
        spanView = triangleWidth == 0

        paint = Paint().apply {
            this.color = this@SmallTriangleView.color
            strokeWidth = 10F
            style = Paint.Style.FILL
        }
    }


    /**
     * 在视图底部居中绘制三角形
     * */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Left end of the base. For example, a width of 100 and a base of 40 give x = 30, so the
        // base runs from 30 to 70 with the apex at 50. When the base is at least the view width, x
        // is the view width and the base runs from the right edge to 0, covering the whole width.
        var x =
            if ((viewWidth) > triangleWidth) (viewWidth - triangleWidth) / 2 else viewWidth

        path.reset()
        path.moveTo(x.toFloat(), viewHeight.toFloat())
        path.lineTo((viewWidth - x).toFloat(), viewHeight.toFloat())
        path.lineTo((viewWidth / 2).toFloat(), viewHeight.toFloat() - triangleHeight)
        path.close()

        canvas.drawPath(path, paint)
    }

    /**
     * 尺寸发生变化的回调
     * */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // With no width given, the base spans the whole view, at every size.
        if (spanView) {
            triangleWidth = viewWidth
        }
        // Making the height half the base gives a right-angled apex, so a 40px base rises 20px.
        triangleHeight = triangleWidth / 2
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // AT_MOST 时使用默认尺寸
        val w = if (widthMode == MeasureSpec.AT_MOST) defaultSizePX else widthSize
        val h = if (heightMode == MeasureSpec.AT_MOST) defaultSizePX else heightSize
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(w, widthMode),
            MeasureSpec.makeMeasureSpec(h, heightMode)
        )
    }
}
