/*
 * Tutorial image positioned by its center. setPos and the three-argument draw subtract half the
 * width and height from a center point to get the top-left corner. The one-argument draw reuses
 * the corner stored by either of them.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/*
 * チュートリアル用画像クラス[コンストラクタ,move(),draw()
 */
class HowToObj extends CenterDrawBmpObject{
	HowToObj(Bitmap bmp,int pos_x,int pos_y,int width,int height){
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
	/**
	 * Uses the stored corner as it is; nothing is recentered here.
	 */
	@Override
	public void draw(Canvas canvas){		// 親クラス版
		canvas.drawBitmap(mBmp,m_fX, m_fY, null);
	}
	// オーバーロードdraw
	public void draw(Canvas canvas,float pos_x,float pos_y){
		// Example: a height of 200 with a center y of 400 puts the top edge at 300.
		m_fX=pos_x- m_nWidth/2;
		m_fY=pos_y- m_nHeight/2;
		canvas.drawBitmap(mBmp,m_fX, m_fY, null);
	}
	// ポジションセット
	public void setPos(float pos_x,float pos_y){
		// pos_x,pos_yはユーザの座標情報
		// マジックナンバーはObjectの幅や高さ/2の値が入る
		m_fX=pos_x- m_nWidth/2;			
		m_fY=pos_y- m_nHeight/2;
	}
	
	
}
