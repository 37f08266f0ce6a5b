/*
 * Frame-by-frame bitmap animation. move advances the frame index once every m_nIndexUpdateRate
 * calls, and draw paints the current frame at the stored corner. A looping animation wraps back to
 * frame 0. A one-shot animation parks the index at the array length, which draw treats as out of
 * range, so nothing more is painted.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/*
 * アニメ作成用クラス[コンストラクタ,move(),draw()
 */
class DrawBmpAnimObject extends DrawObject{
	Bitmap[] mBmp;		// アニメ用bitmap
	int m_nIndex;		// インデックスカウント
	int m_nLength;		// アニメBitmap数
	boolean m_isLoop;	// ループするかどうか
	int m_nIndexUpdateRate;		// カウントを変える際の個数
	int m_nIndexUpdateCount;	// カウント用（内部)
	
	/**
	 * bmp must not be null, because its length is read here to fix the frame count.
	 */
	DrawBmpAnimObject(Bitmap[] bmp, float x, float y,int index_update_rate,boolean loop) {
		super(x, y);					// 親クラスコンストラクタ呼び出し	
		mBmp=bmp;
		
		m_nIndex=0;
		m_nLength=bmp.length;
		m_nIndexUpdateRate=index_update_rate;
		m_nIndexUpdateCount=0;
		m_isLoop=loop;
	}
	
	@Override
	public void onDestroy() {
		// BitmapOperation.destroyBitmapはGameView側で行う
		mBmp=null;
	}
	@Override
	public void move() {
		// 作成時に取ったBitmapの配列の数を超えたら終了
		m_nIndexUpdateCount++;
		// With a rate of 3, the frame changes on every third call. A rate of 0 or 1 changes it on
		// every call.
		if(m_nIndexUpdateCount>=m_nIndexUpdateRate){
			m_nIndexUpdateCount=0;
			m_nIndex++;
			if(m_nIndex>=m_nLength){
				if(m_isLoop){
					m_nIndex=0;
				}else{
					m_nIndex=m_nLength;
				}
			}
		}
	}

	/**
	 * The index is checked before mBmp is indexed, so a finished one-shot animation never reads
	 * past the array.
	 */
	@Override
	public void draw(Canvas canvas) {
		// 範囲内かの判定
		if ( (m_nIndex < m_nLength) && (BitmapOperation.isAvailable(mBmp[m_nIndex])) ){
			canvas.drawBitmap(mBmp[m_nIndex], m_fX, m_fY, null);
		}
	}
	
}
