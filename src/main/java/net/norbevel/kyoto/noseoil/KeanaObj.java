/*
 * A skin pore drawn as one bitmap. Once setOilOut(true) is called, each move call steps an oil
 * emission point along a curving path until the oil count runs out or the power level halts it.
 * Oil objects added to its list are marked for removal when the pore is wiped or reset. After
 * wiping, the pore image itself is no longer drawn.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * 毛穴クラス[コンストラクタ,move(),draw()
 */

class KeanaObj extends DrawBmpObject{
	// 定数
	final static int OIL_LEVEL_MAX=6;	// インデックスと合わせるため+1したサイズ

	final static int KEANA_SIZE_MAX=3;
	final static int KEANA_COLOR_WHITE=0;
	final static int KEANA_COLOR_YELLOW=1;
	final static int KEANA_COLOR_BLACK=2;
	final static int KEANA_COLOR_MAX=3;

	// 毛穴番号
		public int m_nIndex;
	// 毛穴色、サイズ
		public int m_nColor,m_nSize;
	// 油の出る数、残り
		int m_nInitOilLevel,m_nInitOilNum,m_nNowOilNum;
	// 吹き出しチェック
		boolean m_isOilOut;
	// 拭いたかどうかチェック
		boolean m_isWipe;
	// 油の出る所追従用座標
	float m_fOilX,m_fOilY;
	// 1ループにおける移動量
	float m_fOilMoveNum;
	// 飛ばす角度
	double m_dAngle;
	// 飛ばす油の割合
	int m_nPower;

	// オイルリスト
	ArrayList<OilObj> mListOilObj;
	KeanaObj(Bitmap bmp, float left, float top, int index,int color,int size,int oil_level,float oil_move_num,double angle){
		super(bmp, left, top);					// 親クラスコンストラクタ呼び出し	
		m_nIndex=index;
		m_nColor=color;
		m_nSize=size;
		m_nInitOilLevel=oil_level;
		// The step count is twice the level, so level 3 gives 6 steps. The emission point starts
		// at the pore's top-left corner.
		m_nInitOilNum=m_nInitOilLevel*2;	// 毛穴から放出される油の数
		m_nNowOilNum=m_nInitOilNum;			// 残りオイル数
		m_isOilOut=false;					// 吹き出しチェック
		m_isWipe=false;					// 拭いたかチェック
		m_fOilX=left;
		m_fOilY=top;
		m_fOilMoveNum=oil_move_num;
		m_dAngle=angle;
		
		mListOilObj=new ArrayList<OilObj>();
		if(Global.isDebuggable) Log.d(Const.TAG,"Keana_const() m_nIndex="+ m_nIndex+" m_fOilX="+ m_fOilX+" m_fOilY="+ m_fOilY);
	}
	
	public void move(){
		// 毛穴から油が出ている時
		if(m_isOilOut){
			if(m_nNowOilNum>0){
				// 場合分け
				switch(m_nPower){
				// POWER_1 stops once fewer than 70% of the initial steps remain, and POWER_2 stops
				// below 40%. With 10 steps, POWER_1 moves at counts 10, 9, 8 and 7 and halts at 6,
				// while POWER_2 halts at 3. Any other value, including the unset 0, drains to
				// zero.
				case Const.POWER_1:
					if(m_nNowOilNum<(m_nInitOilNum*0.70)) return;
					break;
				case Const.POWER_2:
					if(m_nNowOilNum<(m_nInitOilNum*0.40)) return;
					break;
				default:
					break;
				}
				// x,yを角度を取って再計算
				m_fOilX=(float) (m_fOilX+Math.cos(m_dAngle)*m_fOilMoveNum);
				// Each step moves m_fOilMoveNum units along the current angle in radians. The
				// angle then grows by 0.1, which bends the path.
				m_fOilY=(float) (m_fOilY+Math.sin(m_dAngle)*m_fOilMoveNum);
				m_nNowOilNum--;
				// 角度の加算は適当
				m_dAngle+=0.1;
				if(Global.isDebuggable) Log.d(Const.TAG,"Keana_move() m_nIndex="+ m_nIndex+" m_fOilX="+ m_fOilX+" m_fOilY="+ m_fOilY);
			}
		}
	}
	
	/*
	 * 毛穴自体を表示
	 */
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		// Once wiped, the pore bitmap is skipped.
		if(	!m_isWipe ){
			canvas.drawBitmap(mBmp, m_fX, m_fY, null);
		}
	}
	
	/*
	 * 油を放出
	 */
	public void setOilOut(boolean flag){
		// 吹き出しチェック
		m_isOilOut=flag;
	}
	
	/*
	 * パワー変更
	 */
	public void setPower(int power) {
		m_nPower=power;
	}
	
	/*
	 * 油リストに追加
	 */
	public void addOilList(OilObj obj) {
		mListOilObj.add(obj);
	}
	
	/*
	 * 油を出し切ったかチェック
	 */
	public boolean isEndOilOut() {
		// True only when move has drained the count to exactly zero. That needs a power outside
		// POWER_1 and POWER_2, or an initial level of 0.
		return m_nNowOilNum==0;
	}
	
	/*
	 * 拭き取りチェック
	 */
	public void setWipe(boolean flag) {
		// 毛穴の中にあるものをクリアする
		clearOilList();
		// The oil list is cleared on every call, setWipe(false) included.
		m_isWipe=flag;
	}
	
	public void resetOilPosition(){
		clearOilList();
		
		// Only the emission point returns to the pore corner. The remaining count and the angle
		// keep their values, so a fully drained pore still emits nothing.
		m_fOilX=m_fX;
		m_fOilY=m_fY;
		if(Global.isDebuggable) Log.d(Const.TAG,"Keana_reset() m_nIndex="+ m_nIndex+" m_fOilX="+ m_fOilX+" m_fOilY="+ m_fOilY);
	}
	
	/*
	 * オイルリスト内に入っているオイルをクリアする
	 */
	private void clearOilList(){
		if(mListOilObj       !=null &&
	       mListOilObj.iterator()!=null ){
			Iterator<OilObj> iter=mListOilObj.iterator();
			while(iter.hasNext()){
				OilObj obj=iter.next();
				// Entries are only marked, not removed from mListOilObj. Objects already in
				// another state are left alone.
				if(obj.mState==DOBJ_STATE_DRAW){
					obj.mState=DOBJ_STATE_LIST_REMOVE;
				}
			}
		}
	}
	
}
