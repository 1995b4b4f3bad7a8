/*
 * Draws the ImageView's drawable stretched over the full view bounds, keeping only a horizontal
 * band of images that are at least as tall as they are wide. onDraw turns the drawable into a
 * bitmap and picks a crop divisor from the height-to-width ratio. It crops through cropBitmap and
 * paints the result over what ImageView already drew. Rounded corners come from an outline
 * provider installed in init, whose radius and on/off switch are read from XML attributes.
 */
package com.ixroto.base.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.belsato.cloudbirds.res.R

import kotlin.math.roundToInt

class CroppedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    private var isCropped = false
    private var croppedBitmap: Bitmap? = null
    private var isTopCut = true
    private var nowCutRatio = 2
    private var roundCornerEnable = true
    /**
     * This default is replaced in init by the XML value, which falls back to 6dp. The rounding
     * flag falls back to false.
     */
    private var roundCornerRadius: Float = (resources.displayMetrics.density * 6).roundToInt().toFloat()

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CroppedImageView)
        roundCornerEnable = typedArray.getBoolean(R.styleable.CroppedImageView_croppedRoundCornerEnable, false)
        roundCornerRadius = typedArray.getDimension(R.styleable.CroppedImageView_croppedRoundCornerRadius, 6f * resources.displayMetrics.density)
        typedArray.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, roundCornerRadius)
            }
        }
        // The provider is always installed, but the rounded rectangle only clips drawing when this
        // flag is true.
        clipToOutline = roundCornerEnable
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable?.let { drawableVal ->
            var bitmap: Bitmap? = drawableToBitmap(drawableVal)
            val width = bitmap?.width
            val height = bitmap?.height

            bitmap?.let {
                // For a 300-wide bitmap 600 high the ratio is 2.0, above 1.6, so nowCutRatio
                // becomes 3 and the top third is drawn. At 400 high the ratio is 1.33, giving the
                // top half. Below 1 the bitmap is drawn whole.
                val ratio = height?.toFloat()?.div(width!!)
                if (ratio != null) {
                    if (ratio < 1) isCropped = false
                    else when {
                        ratio < 1.6 -> {
                            isCropped = true
                            nowCutRatio = 2
                        }
                        ratio > 1.6 -> {
                            isCropped = true
                            nowCutRatio = 3
                        }
                    }
                }
                // The crop decision and the bitmap are recomputed on every draw; croppedBitmap
                // holds the most recent result.
                bitmap = if (isCropped) cropBitmap(it) else it
                croppedBitmap = bitmap

                // The destination Rect is the full view, so the band is scaled to the view's width
                // and height without keeping its aspect ratio.
                croppedBitmap?.let { crpBitmap ->
                    canvas.drawBitmap(crpBitmap, null, Rect(0, 0, this@CroppedImageView.width, this@CroppedImageView.height), null)
                }
            }
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        return if (drawable is BitmapDrawable) drawable.bitmap else {
            val bitmap =
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * The band height uses integer division: 601 rows with nowCutRatio 2 gives 300. With isTopCut
     * the band starts at row 0; otherwise it starts at half height.
     */
    private fun cropBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        return if (isTopCut)
            Bitmap.createBitmap(bitmap, 0, 0, width, height / nowCutRatio)
        else
            Bitmap.createBitmap(bitmap, 0, height / 2, width, height / nowCutRatio)
    }

}
