/*
 * Loads the sound effects listed in SE_RES_TBL into a SoundPool, then plays, loops and stops them
 * by table index. seLoad creates the pool and the index-to-sample map that every play and stop
 * call uses, and onStop stops the tracked streams and discards both. streamID remembers the last
 * stream for each effect, with -1 meaning none, and sePlayLoop uses it to refuse a second start.
 */
package net.norbevel.kyoto.noseoil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

//======================================================
//!	@file	MySoundManager.java
//	サンドマネージャ（ループSoundPool版）
//======================================================
public class MySoundManager {
	//------------------------------------------
	// メンバ変数
	//------------------------------------------
	// ナンバリング
	public static final int OIL_01		= 0;	// 油01
	/**
	 * These values index both SE_RES_TBL and streamID, so their order must match the table's
	 * order.
	 */
	public static final int OIL_02		= 1;	// 油02
	public static final int OIL_03		= 2;	// 油03
	public static final int CLOTH		= 3;	// 拭き取り
	public static final int CLEAR		= 4;	// 成功
	public static final int BUTTON		= 5;	// ボタン
	
	// リソースIDテーブル
	static final int[] SE_RES_TBL = {
		R.raw.se_oil_01,			// 油01
		R.raw.se_oil_02,			// 油02
		R.raw.se_oil_03,			// 油03
		R.raw.se_cloth,				// 拭き取り
		R.raw.se_clear,				// 成功
		R.raw.se_button,			// ボタン
	};
	
	// テーブルの最大数
	static final int SE_MAX = SE_RES_TBL.length;
	
	// サンドプール
	private SoundPool		soundPool;
	
	// HashMapクラス
	private HashMap<Integer, Integer>	soundPoolMap;
	
	// Seを再生するかのフラグ
	private boolean m_isPlay = true;
	
	/**
	 * Holds one stream ID per effect. sePlay always overwrites it, and sePlayLoop fills it only
	 * while it is -1.
	 */
	private int[] streamID = new int[SE_MAX];
	
	// コンストラクタ
	MySoundManager( Context context )
	{
		// StreamIDを無効値で埋める
		for ( int i = 0; i < SE_MAX; i++ ) {
			streamID[i] = -1;
		}
	}
	
	// 終了
	public void onStop()
	{
		// サウンドプール解放
		if ( soundPool != null ) {
			for(int i = 0; i < SE_MAX; i++) {
				soundPool.stop( streamID[i] );
			}
			soundPool.release();
			soundPool = null;
		}
		
		// HashMap消去
		if ( soundPoolMap != null ) {
			soundPoolMap.clear();
			soundPoolMap = null;
		}
	}
	
	// SEセット
	@SuppressLint("UseSparseArrays")
	public void seLoad( Context context )
	{
		// Seを鳴らすフラグが立っていたら読み込む
		if ( m_isPlay )
		{
			// SoundPool初期化
			soundPool = new SoundPool( SE_MAX, AudioManager.STREAM_MUSIC, 0 );
			
			soundPoolMap = new HashMap<Integer, Integer>();
			
			for ( int i = 0; i < SE_MAX; i++ ) {
				// Maps each table index to the sample ID returned by load, which the play calls
				// look up later.
				soundPoolMap.put( i, soundPool.load( context, SE_RES_TBL[i], 1 ) );
			}
		}
	}
	
	// SE再生
	public void sePlay( int no )
	{
		if ( m_isPlay )
		{
			// Plays once, with loop count 0 at full volume, and keeps the new stream ID in place
			// of any earlier one.
			streamID[no] = soundPool.play( soundPoolMap.get(no), 1, 1, 1, 0, 1f );
		}
	}
	
	// SE再生（ループ）
	// @return strid | -1 SE無効 / -2 再生済みの音源
	public int sePlayLoop( int no )
	{
		int ret = -1;
		
		if ( m_isPlay )
		{
			// 再生中のサウンドは処理を受け付けない
			if ( streamID[no] != -1 ) {
				// -2 is returned whenever any stream ID is still stored for this index, including
				// one left by sePlay.
				return -2;
			}
		 	else {
				// Streamにサウンドを設定
				streamID[no] = soundPool.play( soundPoolMap.get(no), 1, 1, 1, -1, 1f );
			}
			
			ret = streamID[no];
		}
		
		return ret;
	}
	
	// SE停止
	public void seStop( int no )
	{
		soundPool.stop( streamID[no] );
		streamID[no] = -1;
	}
	
	// SE停止(全コマ)
	public void seStopAll()
	{
		for ( int i = 0; i < SE_MAX; i++ )
		{
			if ( streamID[i] >= 0 ) {
				soundPool.stop( streamID[i] );
				streamID[i] = -1;
			}
		}
	}
}
