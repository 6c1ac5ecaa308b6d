/*
 * Draws one step of a brush stroke onto a Canvas, choosing the geometry by the brush's type string
 * and carrying the previous point between calls in a two-element array. drawOnCanvas reads
 * position, size, path and paint from the Brush, extends the brush's path, draws it, then stores
 * the current point for the next call. drawSymbol stretches a bitmap into a square centred on a
 * point, and clear fills the canvas with the brush paint.
 */
package com.lanrorel.androidengine.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

public class CanvasHelper {

    /**
     * mLast needs at least two entries, x at index 0 and y at index 1; both are overwritten with
     * the current point before returning.
     */
    public static void drawOnCanvas(Canvas canvas,Brush brush, int[] mLast) {

        int mPrevX=mLast[0];
        int mPrevY=mLast[1];

        // Copy current brush data
        String mType=brush.getType();

        int mX=brush.getX();
        int mY=brush.getY();
        int mSize=brush.getSize();
        Path mPath=brush.getPath();
        Paint mPaint=brush.getPaint();

        // Set last point of path
        if (!mPath.isEmpty()) {
            mPath.setLastPoint(mPrevX, mPrevY);

        } else {
            mPath.setLastPoint(mX,mY);
        }

        if (mType.equals(Brush.DOT)) {
            // No need to add path, simply draw a point
            canvas.drawPoint(mX, mY, mPaint);
        } else if (mType.equals(Brush.CIRCLE)) {
            // The previous point is the control point and the end is the midpoint plus one, e.g.
            // previous (10,20) and current (30,40) end at (21,31).
            mPath.quadTo(mPrevX, mPrevY, (mX + mPrevX) / 2+1,(mY + mPrevY) / 2+1);
            canvas.drawPath(mPath, mPaint);
        } else if (mType.equals(Brush.PENCIL)) {
            mPath.lineTo(mX, mY);
            canvas.drawPath(mPath, mPaint);
        } else if (mType.equals(Brush.BEZIER)) {
            // The curve runs diagonally from the current point, e.g. size 30 at (100,100) ends at
            // (130,130).
            mPath.cubicTo(mX ,mY ,mX + mSize ,mY + mSize ,mX + mSize ,mY + mSize);
            canvas.drawPath(mPath, mPaint);
        } else if (mType.equals(Brush.SYMBOL)) {
            drawSymbol(canvas,brush.mCurrentBitmap, mPaint, mX, mY, mSize);
        } else if (mType.equals(Brush.LANROREL_BEZIER)) {
            // Gradient from transparent at the stroke start to the paint color
            final Shader mShader = new LinearGradient(
                            brush.mStartX,
                            brush.mStartY,
                            mX,
                            mY,
                            0,
                            mPaint.getColor(),
                            Shader.TileMode.MIRROR );

                    mPaint.setShader(mShader);

            mPath.cubicTo(brush.mStartX,brush.mStartY ,mPrevX ,mPrevY ,mX ,mY);
            canvas.drawPath(mPath, mPaint);
        }

        mLast[0]=mX;
        mLast[1]=mY;
    }

    public static void drawSymbol(Canvas canvas,
    						 Bitmap bitmap,
    						 Paint paint,
    						 int x,
    						 int y, 
    						 int size ) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Rect rectSrc = new Rect( 0, 0, width, height );
		// Integer halving drops odd remainders: size 31 gives 15 per side, a 30-pixel square.
		final Rect rectDest= new Rect(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
		canvas.drawBitmap(bitmap, rectSrc, rectDest,paint );
    }

    public static void clear(Canvas canvas, Brush brush) {
        canvas.drawPaint(brush.getPaint());
    }

}
