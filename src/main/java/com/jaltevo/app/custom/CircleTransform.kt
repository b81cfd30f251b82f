/*
 * A Picasso transformation that crops a bitmap to a centred square and draws it as an anti-aliased
 * circle on a new bitmap of the same size. The source and the cropped square are recycled, so only
 * the returned bitmap stays alive.
 */
package com.jaltevo.app.custom

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)

        // Centres the crop: a 200x100 source gives size 100, x 50 and y 0.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap can hand back the source itself, and recycling it in that case would
        // destroy the bitmap still being drawn.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, squaredBitmap.config)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        // For size 100 the circle has its centre at (50, 50) and a radius of 50, so it touches all
        // four edges.
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)

        squaredBitmap.recycle()
        return bitmap
    }

    /**
     * Picasso uses this key to tell this transformation's cached results apart.
     */
    override fun key(): String {
        return "circle"
    }
}
