/*
 * Root of all drawable objects. It holds a top-left position and a state code, starts every object
 * in the draw state, and leaves move and draw to subclasses.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Canvas;

/*
 * 表示用クラス(Abstract)
 * move(),draw(),onDestroy()は自分たちで実装する
 */
abstract class DrawObject {
	float m_fX,m_fY;	// x,y座標
	int mState;							// 状態
	
	/**
	 * KiraSmallObj and KeanaObj set DOBJ_STATE_LIST_REMOVE to mark an object for removal from its
	 * list.
	 */
	static final int DOBJ_STATE_NONE=0;
	static final int DOBJ_STATE_DRAW=1;
	static final int DOBJ_STATE_LIST_REMOVE=2;

	
	DrawObject(float x, float y) {
		m_fX=x;
		m_fY=y;				// 座標
		
		mState=DOBJ_STATE_DRAW;			// 描画状態
	}
	
	public void onDestroy(){
	}

	public abstract void move();     // abstractだと実装しなければならない

	public abstract void draw(Canvas canvas);

}
