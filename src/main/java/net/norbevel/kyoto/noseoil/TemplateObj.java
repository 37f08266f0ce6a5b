/*
 * Uses the zero-speed MoveObj constructor, so it stays still unless its speeds are set, and its
 * draw paints nothing.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//======================================================
//!	@file	TemplateObj.java
//! オブジェクトのテンプレート(MoveObj)
//======================================================
class TemplateObj extends MoveObj
{
	// コンストラクタ
	TemplateObj( Bitmap bmp, int left, int top )
    {
        super( bmp, left, top );
    }
    
    // 移動
    @Override
    public void move(){
        super.move();
    }
    
    // 描画
    @Override
    public void draw( Canvas canvas ){
    }
}
