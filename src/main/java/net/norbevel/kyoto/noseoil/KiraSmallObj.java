/*
 * A sparkle that fades out. For END_FRAME move calls the alpha drops by 25 from 255, and the
 * following move marks the sparkle for removal. draw builds a fresh Paint with the current alpha
 * each time.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * キランクラス
 *
 */
class KiraSmallObj extends CenterDrawBmpObject{
	static final int END_FRAME=10;
	
	private int m_nAlpha;
	// フレームカウント用数値
	private int m_nFrame;
	
	KiraSmallObj(Bitmap bmp,float pos_x,float pos_y,int width,int height){
		super(bmp, pos_x, pos_y,width,height);
		
		init();
	}
	
	public void init(){
		m_nFrame=0;
		mState=DOBJ_STATE_DRAW;
		m_nAlpha=Const.ALPHA_PERCENT_100;
	}
	
	@Override
	public void move() {
		// After ten steps the alpha is 255 - 250 = 5, so the clamp to 0 never triggers at this
		// frame count.
		if(m_nFrame<END_FRAME){
			m_nAlpha-=Const.ALPHA_PERCENT_10;
			m_nAlpha=Math.max(Const.ALPHA_PERCENT_0, m_nAlpha);
			m_nFrame++;
		}else{
			mState=DOBJ_STATE_LIST_REMOVE;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint=new Paint();
		paint.setAlpha(m_nAlpha);
		canvas.drawBitmap(mBmp, m_fX, m_fY, paint);
	}

	/*
	 * 終了時チェック
	 */
	public boolean isEndFrame(){
		return m_nFrame==END_FRAME;
	}
	/* 
	 * 終了前処理チェック
	 */
	public boolean isEndBeforeFrame(int frame){
		// Example: frame 3 is true after exactly 7 move calls.
		return m_nFrame==END_FRAME-frame;
	}
	public void setPos(float pos_x,float pos_y){
		m_fX=pos_x- m_nWidth/2;
		m_fY=pos_y- m_nHeight/2;
	}
}
