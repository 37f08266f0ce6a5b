/*
 * Shows a bitmap for a 30-frame span. init resets the counter, move counts up and holds at
 * END_FRAME, and isEndFrame or isEndBeforeFrame let the caller act at the end or a given number of
 * frames before it.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//======================================================
//!	@file	SukkiriObj.java
// スッキリ文字のオブジェクト
//======================================================
class SukkiriObj extends CenterDrawBmpObject
{
	static final int END_FRAME		= 30;	// 終了フレーム
	
	private int	m_nFrame;			// フレーム
	
	// コンストラクタ
	SukkiriObj( Bitmap bmp, int pos_x, int pos_y, int width, int height )
	{
        super( bmp, pos_x, pos_y, width, height );
        
        init();
	}
	
	// 初期化
	public void init()
	{
		m_nFrame = 0;
		mState = DOBJ_STATE_DRAW;
	}
	
	// 移動
	@Override
	public void move()
	{
		if( m_nFrame < END_FRAME ) {
			m_nFrame++;
		}
	}
	
	// 描画
	@Override
	public void draw( Canvas canvas )
	{
		canvas.drawBitmap( mBmp, m_fX, m_fY, null );
	}
	
	// 終了判定
	public boolean isEndFrame()
	{
		return m_nFrame == END_FRAME;
	}
	
	public boolean isEndBeforeFrame( int frame )
	{
		// An exact match: with frame 5 it is true only while the counter is 25, and with frame 0
		// it stays true once the counter holds at 30.
		return m_nFrame == END_FRAME - frame;
	}
}
