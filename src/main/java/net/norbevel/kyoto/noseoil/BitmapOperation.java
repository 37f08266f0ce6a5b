/*
 * Null-tolerant bitmap helpers: recycleBmp ignores null, and isAvailable reports whether a bitmap
 * can still be drawn, logging when it cannot and debugging is on.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapOperation {
    public static void recycleBmp(Bitmap bmp) {
        if (bmp != null)
            bmp.recycle();
    }

    public static boolean isAvailable(Bitmap bmp) {
        if (bmp != null && bmp.isRecycled() == false) {
            return true;
        } else {
            if (Global.isDebuggable)
                Log.d(Const.TAG, "bmp is null or recycled!!");

            return false;
        }
    }
}
