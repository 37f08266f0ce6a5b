/*
 * Finger-tip marker centered on the touch point. Its draw takes that point and a Paint, recomputes
 * the top-left corner by subtracting half the width and height, and paints with the given Paint.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/*
 * プレイヤーの指先表示クラス[コンストラクタ,move(),draw()
 */
class FingerObj extends CenterDrawBmpObject{
	FingerObj(Bitmap bmp,int pos_x,int pos_y,int width,int height){
		super(bmp,pos_x,pos_y,width,height);			// 親クラスコンストラクタ
		
		init();
	}
	public void init(){
		// 状態セット
		mState=DOBJ_STATE_DRAW;		// 描画状態にセット
	}
	@Override
	public void move() {
	}
	// オーバーロードdraw
	public void draw(Canvas canvas,float pos_x,float pos_y,Paint paint){
		m_fX=pos_x- m_nWidth/2;
		m_fY=pos_y- m_nHeight/2;
		canvas.drawBitmap(mBmp,m_fX, m_fY, paint);
	}
	
}
