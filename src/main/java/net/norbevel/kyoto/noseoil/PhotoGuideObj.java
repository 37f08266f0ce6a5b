/*
 * Draws a guide bitmap placed by its center. setPos and the three-argument draw turn a center
 * point into a top-left corner by subtracting half the width and height. The one-argument draw
 * reuses the last corner, and init marks the object for drawing.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//======================================================
//!	@file	PhotoGuideObj.java
// 写真ガイドのオブジェクト
//======================================================
class PhotoGuideObj extends CenterDrawBmpObject
{
	// コンストラクタ
	PhotoGuideObj( Bitmap bmp, int pos_x, int pos_y, int width, int height )
	{
        super( bmp, pos_x, pos_y, width, height );
        
        init();
	}
	
	// 初期化
	public void init()
	{
		mState = DOBJ_STATE_DRAW;
	}
	
	// 移動
	@Override
	public void move()
	{
	}
	
	// 描画
	@Override
	public void draw( Canvas canvas )
	{
		canvas.drawBitmap( mBmp, m_fX, m_fY, null );
	}
	
	// 描画(引数)
	public void draw( Canvas canvas, float pos_x, float pos_y )
	{
		// A center of (160, 240) with a 100x50 bitmap gives a top-left corner of (110, 215).
		m_fX = pos_x - m_nWidth/2;
		m_fY = pos_y - m_nHeight/2;
		
		canvas.drawBitmap( mBmp, m_fX, m_fY, null );
	}
	
	// 座標セット(中心座標)
	public void setPos( float pos_x, float pos_y )
	{
		m_fX = pos_x - m_nWidth/2;
		m_fY = pos_y - m_nHeight/2;
	}
}
