/*
 * Abstract base for objects that show one bitmap at the inherited position. Subclasses supply
 * move, and onDestroy drops the bitmap reference.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/*
 * 表示用クラス(Abstract)
 */
abstract class DrawBmpObject extends DrawObject{
	/**
	 * Set to null by onDestroy, so draws after destruction must not assume it exists.
	 */
	Bitmap mBmp;		// 表示用bitmap
	
	DrawBmpObject(Bitmap bmp, float x, float y) {
		super(x, y);					// 親クラスコンストラクタ呼び出し	
		mBmp=bmp;
	}
	
	@Override
	public void onDestroy() {
		// BitmapOperation.destroyBitmapはGameView側で行う
		mBmp=null;
	}

	@Override
	public abstract void move();     // abstractだと実装しなければならない

	@Override
	public void draw(Canvas canvas) {
		if (!BitmapOperation.isAvailable(mBmp)) {}
	}
	
}
