/*
 * Game screen activity. It inflates the game layout full screen without a title bar, binds the
 * game view and its buttons, and starts the ad view. Each button tap plays a click sound, then
 * does one of three things: flags GameView for the next stage with either a new or the same face,
 * returns to the title with a result code, or launches the camera or list activity for a result.
 * The button references are static fields. The shared sound manager is created here only if no
 * earlier screen made it.
 */
package net.norbevel.kyoto.noseoil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import mediba.ad.sdk.android.openx.MasAdView;

/*
 * 画面の仕組みを作るためだけのクラス
 * setContentView()周りを担当する
 */
public class MainActivity extends Activity implements OnClickListener{
	private GameView			mGameView;
	
	// メインゲーム画面ボタン
	public static ImageButton		mButtonNext;	// 次へ	
	public static ImageButton		mButtonRetry;	// 同じ画像でやり直す
	public static ImageButton		mButtonTitle;	// タイトルに戻る
	public static ToggleButton		mButtonHowTo;	// 説明表示切り替え
	public static ImageButton		mButtonCamera;	// カメラ
	public static ImageButton		mButtonList;	// リスト
	
	private MasAdView mAdView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView; Android throws if it is called
		// after content is set.
		super.onCreate(savedInstanceState);
		// タイトルを表示無しに
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 画面表示
		setContentView(R.layout.game);
		// ステータスバーを画面非表示に
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// ゲーム画面
		mGameView=findViewById(R.id.game_view);
		
		// 次へ
		mButtonNext=findViewById(R.id.button_next);
		// Every button registered here is routed to onClick by its view id.
		mButtonNext.setOnClickListener(this);
		
		// リトライ
		mButtonRetry=findViewById(R.id.button_again);
		mButtonRetry.setOnClickListener(this);
		
		// タイトル
		mButtonTitle=findViewById(R.id.button_title);
		mButtonTitle.setOnClickListener(this);
		
		// 遊び方表示
		mButtonHowTo=findViewById(R.id.button_hint);
		mButtonHowTo.setOnClickListener(this);
		// カメラ
		mButtonCamera=findViewById(R.id.button_camera);
		// リスト
		mButtonList=findViewById(R.id.button_list);
		// カメラ・リストモードで使い分け
			switch(Global.sm_GameMode){
			// In normal mode the camera and list buttons get no listener, and INVISIBLE keeps
			// their layout space. Any other mode value leaves them visible but without listeners.
			case Const.MODE_NORMAL:
				// いらないUI
				mButtonCamera.setVisibility(View.INVISIBLE);
				mButtonList.setVisibility(View.INVISIBLE);
				break;
			case Const.MODE_PHOTO:
				mButtonCamera.setOnClickListener(this);
				mButtonList.setOnClickListener(this);
				break;
			}
		// 広告
		mAdView = findViewById(R.id.adview);
		 mAdView.setSid("YOUR_MEDIBA_SID");
		 mAdView.start();
		
		// SEの読み込み
		// 初回はクラス生成
		if(Global.sm_SoundManager==null){
			Global.sm_SoundManager=new MySoundManager(this);
			Global.sm_SoundManager.seLoad(this);
		}
	}
	
	public void onClick(View v){
		if(Global.isDebuggable) Log.d(Const.TAG,"onClick");
		// Every case plays through Global.sm_SoundManager, which onCreate has made non-null.
		switch(v.getId()){
		/*
		 * ゲーム画面ボタン
		 */
		case R.id.button_again:
			// Retry and next both raise mIsNextStage. They differ only in mIsNextFace: false keeps
			// the same face, true asks for a new one.
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			mGameView.mIsNextStage=true;
			mGameView.mIsNextFace=false;
			break;
		case R.id.button_next:
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			mGameView.mIsNextStage=true;
			mGameView.mIsNextFace=true;
			break;
		case R.id.button_title:
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			Intent backIntent=new Intent( );
			// RESULT_TITLE (1) is not RESULT_CANCELED, so MainMenu skips its init for this return.
			// The Back key's default RESULT_CANCELED does reach that init.
			setResult(Const.RESULT_TITLE,backIntent);
			finish();
			break;
		case R.id.button_hint:
			// The hint toggle only plays the sound here.
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			break;
		case R.id.button_camera:
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			Intent cameraIntent=new Intent(MainActivity.this,CameraActivity.class);
			startActivityForResult(cameraIntent,Const.REQUEST_CODE_CAMERA);
			break;
		case R.id.button_list:
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			Intent listIntent=new Intent(MainActivity.this,ListActivity.class);
			startActivityForResult(listIntent,Const.REQUEST_CODE_LIST);
			break;
		}
	}
	
	
	/**
	 * Camera and list results arrive here. Neither the result code nor the intent is read.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		
	}
	
	/*
	 * メモリ解放周りはGameViewまで
	 * もう一度onCreate()から生成を行う
	 */
	@Override
	public void onStop(){
		// All sounds stop before the activity stops, so nothing keeps playing while it is hidden.
		Global.sm_SoundManager.seStopAll();
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		Global.sm_SoundManager.seStopAll();
		super.onDestroy();
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		// 来て頂けましたら、GameView関連はクリア状態にする
		if(Global.sm_GameReset){
			mGameView.mIsNextStage=true;
			mGameView.mIsNextFace=false;
			Global.sm_GameReset=false;
		}
	}
}
