/*
 * Shared compile-time constants: alpha levels, game-state codes, animation counts, tap power
 * levels, play modes, and the request and result codes passed between activities. Because they are
 * constants, KeanaObj and MainActivity can use them as switch case labels.
 */
package net.norbevel.kyoto.noseoil;

/*
 * 定数クラス
 */

public class Const {
	// メディバ関連
	public final static String MEDIBA_AD_ID="YOUR_MEDIBA_AD_ID";
	
	// ログ用タグ
	public final static String TAG="test17_multitap";
	
	// 当たり判定用半径
	public final static int COLLISION_RADIUS=30;
	
	// モード分け
	public final static int MODE_NORMAL=0;
	/**
	 * Stored in Global.sm_GameMode. MainActivity hides its camera and list buttons for MODE_NORMAL
	 * and wires them up for MODE_PHOTO.
	 */
	public final static int MODE_PHOTO=1;
	
	// スコア上限
	final static int SCORE_MAX=99999999;
	
	// タイムリミット上限
	final static int TIME_LIMIT_MAX=999999;
	// テーブルの上限
	final static int NUMBER_TBL_MAX=11;
	
	/**
	 * Alpha on the 0 to 255 scale that Paint.setAlpha takes, each value being the named percent of
	 * 255 rounded. For example, 90% of 255 is 229.5, stored as 230. KiraSmallObj subtracts
	 * ALPHA_PERCENT_10 on each frame.
	 */
	final static int ALPHA_PERCENT_100=255;
	final static int ALPHA_PERCENT_90=230;
	final static int ALPHA_PERCENT_80=204;
	final static int ALPHA_PERCENT_70=179;
	final static int ALPHA_PERCENT_50=127;
	final static int ALPHA_PERCENT_10=25;
	final static int ALPHA_PERCENT_0=0;
	
	// ゲーム状態
	public final static int STATE_GAME_READY=0;			// 中央寄せなど準備中
	/**
	 * State codes are plain ints, and the numbering skips 7 and 8.
	 */
	public final static int STATE_GAME_PLAY=1;			// カウントダウン中
	public final static int STATE_GAME_PAUSE=2;			// 一時停止
	public final static int STATE_GAME_CLEAR=3;			// クリア
	public final static int STATE_GAME_OVER=4;			// ゲームオーバー
	public final static int STATE_GAME_RESULT=5;		// リザルト表示中（景品のカードなど
	public final static int STATE_GAME_MISSION_SHOW=6;	// ミッション表示
	
	public final static int STATE_GAME_TO_END_CREDIT=9;	// エンドクレジットへ（フェード中の状態
	
	public final static int STATE_GAME_DESTROY_WAIT=10;	// ディストロイ準備中
	public final static int STATE_GAME_RESET_FADE_BEFORE=11;	// ゲームリセット処理最初
	public final static int STATE_GAME_RESET_PHASE=12;	// ゲームリセット中(念のため)
	public final static int STATE_GAME_RESET_FADE_AFTER=13;	// ゲームリセット以降
	
	// キランアニメの数
	public final static int KIRA_ANIM_NUM=2;
	// 回転アニメの数と種類
	public final static int ROTATE_ANIM_NUM=7;
	public final static int ROTATE_ANIM_KIND=11;
	// 数字の種類
	public final static int NUM_KIND_S=0;
	public final static int NUM_KIND_M=1;
	public final static int NUM_KIND_L=2;
    public final static int NUM_KIND_S_YELLOW=3;
    
    public final static int KEANA_FIELD_MAX=3;
    
	// パワー
	public final static int POWER_1=1;
	/**
	 * KeanaObj.move stops draining a pore early for POWER_1 and POWER_2. Any other value, POWER_3
	 * included, drains all of the oil.
	 */
	public final static int POWER_2=2;
	public final static int POWER_3=3;
	
	public final static int KEANA_COLOR_MAX=3;
	
	// アクティブ遷移に必要な定数
	public final static int REQUEST_CODE_GAME=0;
	/**
	 * Passed to startActivityForResult by MainMenu (game) and MainActivity (camera, list).
	 */
	public final static int REQUEST_CODE_CAMERA=2;
	public final static int REQUEST_CODE_LIST=3;
	/**
	 * The value 1 differs from Activity.RESULT_CANCELED (0), so MainMenu's onActivityResult does
	 * not rerun init when the title button returns this code.
	 */
	public final static int RESULT_TITLE=1;
	
}
