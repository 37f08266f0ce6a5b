/*
 * Fills the whole canvas with one color whose alpha steps from a start value to an end value over
 * a fixed number of frames. The constructor works out the step per frame, move advances one frame
 * until mTotalFrame is reached, draw paints the current color, and isEndFrame reports when the
 * fade is done.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

//======================================================
//!	@file	ScreenFade.java
// スクリーンフェード
//======================================================
public class ScreenFade {
	Paint	mPaint;						// 塗りのためのPaintクラス
	int mAlphaStart;					// フェード開始時のα値
	int mAlphaEnd;						// フェード終了時のα値
	int mTotalFrame;					// フェードフレーム数
	int mFrame;							// 現在のフレーム数
	int mAlphaOneFrame;					// 1フレームでのα変化率
	int mAlphaNow;						// 現在のアルファ値
	
	// コンストラクタ
	ScreenFade( int color, int total_frame, int start_alpha, int end_alpha ) {
		mAlphaStart = start_alpha;		// フェード開始時のα値
		mAlphaEnd = end_alpha;			// フェード終了時のα値
		mAlphaNow = mAlphaStart;
		mTotalFrame = total_frame;		// フェードフレーム数
		mFrame = 0;						// 現在のフレーム
		
		// 1フレームでの変化率
		if( mTotalFrame != 0 ) {
			// Integer division truncates, so 0 to 255 over 30 frames gives a step of 8 and a final
			// alpha of 240. With zero frames the step stays 0 and isEndFrame is true at once.
			mAlphaOneFrame = (  mAlphaEnd  -  mAlphaStart  )  /  mTotalFrame;
		}
		
		// Paintクラスの設定
		mPaint = new Paint();
		mPaint.setColor( color );
		mPaint.setAlpha( mAlphaNow );
	}
	
	// 終了
	public void onDestroy()
	{
		mPaint = null;
	}
	
	public void move(){
		
		if( mFrame != mTotalFrame )
		{
			mAlphaNow += mAlphaOneFrame;
			Math.max( mAlphaNow, 0 );
			Math.min( mAlphaNow, 255 );
			mPaint.setAlpha( mAlphaNow );
			mFrame++;
		}
		
		if( Global.isDebuggable ) {
			Log.d( Const.TAG, "ScreenFade move() mFrame=" + mFrame + " mTotalFrame=" + mTotalFrame + " mAlpha=" + mAlphaNow );
		}
		
	}
	
	public void draw(Canvas canvas) {
		// 画面全体を塗りつぶす
		canvas.drawPaint( mPaint );
		
		if( Global.isDebuggable ) {
			Log.d( Const.TAG, "ScreenFade draw() mFrame=" + mFrame + " mAlpha=" + mAlphaNow );
		}
	}
	
	public boolean isEndFrame(){
		return mFrame == mTotalFrame;
	}
	
}
