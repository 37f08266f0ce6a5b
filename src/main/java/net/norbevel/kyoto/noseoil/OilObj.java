package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//======================================================
//!	@file	OilObj.java
// 油のオブジェクト
//======================================================
class OilObj extends DrawBmpObject
{
	// 変数宣言
	int	m_nKeanaIndex;		// 毛穴のインデックス
	int	m_nColor;			// 色
	
	// コンストラクタ
	OilObj( Bitmap bmp, float left, float top, int index, int color )
	{
		super( bmp, left, top );
		// move() does nothing, so the oil stays where it is placed here.
		m_nKeanaIndex = index;
		m_nColor = color;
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
		super.draw( canvas );
		
		canvas.drawBitmap( mBmp, m_fX, m_fY, null );
	}
}
