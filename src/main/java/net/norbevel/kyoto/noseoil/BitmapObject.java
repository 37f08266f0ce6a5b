/*
 * Holds a bitmap and its top-left position; draw paints it only while it is non-null and not
 * recycled, so nothing is drawn once onDestroy drops the reference.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class BitmapObject {
    Bitmap mBmp;

    int mX, mY;

    BitmapObject(Bitmap bmp, int pos_x, int pos_y) {
        mBmp = bmp;

        mX = pos_x;
        mY = pos_y;
    }

    public void onDestroy() {
        mBmp = null;
    }

    public void draw(Canvas canvas) {
        if (BitmapOperation.isAvailable(mBmp)) {
            canvas.drawBitmap(mBmp, mX, mY, null);
        }
    }
}
