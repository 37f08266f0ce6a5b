/*
 * Gives a bitmap object a constant speed per frame. move adds the X and Y speeds to the position
 * on each call, and draw paints the bitmap at that position after the base draw.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//======================================================
//!	@file	MoveObj.java
// 描画＆移動をするオブジェクトの基本
//======================================================
class MoveObj extends DrawBmpObject
{
	float m_fMoveX;		// X軸移動スピード
	float m_fMoveY;		// Y軸移動スピード
	
	// コンストラクタ
	MoveObj( Bitmap bmp, float left, float top )
	{
		super( bmp, left, top );
		m_fMoveX = 0.0f;
		m_fMoveY = 0.0f;
	}
	
	// コンストラクタ
	MoveObj( Bitmap bmp, float left, float top, float move_x, float move_y )
	{
		super( bmp, left, top );
		m_fMoveX = move_x;
		m_fMoveY = move_y;
	}
	
	// 移動
	@Override
	public void move()
	{
		// With speed (2, -1), a position of (10, 10) becomes (12, 9).
		m_fX += m_fMoveX;
		m_fY += m_fMoveY;
	}
	
	// 描画
	@Override
	public void draw( Canvas canvas )
	{
		super.draw( canvas );
		
		canvas.drawBitmap( mBmp, m_fX, m_fY, null );
	}
}
