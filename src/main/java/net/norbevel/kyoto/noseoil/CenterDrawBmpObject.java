/*
 * Adds a bitmap to CenterDrawObject's center-based placement, leaving movement to subclasses;
 * after onDestroy drops the reference, isAvailable in draw reports it unusable.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

abstract class CenterDrawBmpObject extends CenterDrawObject {
    Bitmap mBmp;

    CenterDrawBmpObject(Bitmap bmp, float pos_x, float pos_y, int width,
            int height) {
        super(pos_x, pos_y, width, height);
        mBmp = bmp;
    }

    public void onDestroy() {
        mBmp = null;
    }

    public void draw(Canvas canvas) {

        if (BitmapOperation.isAvailable(mBmp)) {

        }
    }

    abstract public void move();
}
