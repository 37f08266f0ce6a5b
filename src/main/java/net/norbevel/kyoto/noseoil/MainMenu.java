/*
 * Title screen activity. It wires up the two play buttons, publishes the app's private preferences
 * through Global.sm_Pref, creates the shared sound manager if needed, and attaches the AppC
 * match-app view to a button. Choosing a mode writes Global.sm_GameMode before starting
 * MainActivity for a result, and MainActivity reads that mode in its onCreate. Lifecycle callbacks
 * log when debugging. onResume refreshes the AppC view, and onDestroy clears the global
 * preferences reference.
 */
package net.norbevel.kyoto.noseoil;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import jp.co.cayto.appc.sdk.android.AppC;

/*
 *	タイトル画面 
 */
// AppC関連のリスナー追加
public class MainMenu extends Activity implements  OnClickListener,AppC.OnAppCMatchAppListener{
	// 設定値用
	SharedPreferences m_Pref;
	
	// AppC導入用
	private Button mAppCButton;
	private AppC mAppC;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(Global.isDebuggable) Log.d(Const.TAG,"mainmenu onCreate");
		// タイトル表示無しに
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 最初の画面表示
		setContentView(R.layout.main);
		// ステータスバーを画面非表示に
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// ボタンセット
		ImageButton temp_btn=findViewById(R.id.button_normal);
		// Both play buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		temp_btn.setOnClickListener(this);
		temp_btn=findViewById(R.id.button_play_photo);
		temp_btn.setOnClickListener(this);
		
		// ResourceからPreferenceファイルを作成
		m_Pref=getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
		// グローバルにロード
		Global.sm_Pref=m_Pref;
		// 初期化呼び出し
		init();
		
		// SEの読み込み
		// 初回はクラス生成
		if(Global.sm_SoundManager==null){
			// An existing manager is reused, so returning here does not reload sounds.
			Global.sm_SoundManager=new MySoundManager(this);
			Global.sm_SoundManager.seLoad(this);
		}
		
		// AppC 取得、登録
		mAppCButton=findViewById(R.id.appc_button);
		// Built after the button lookup because setView takes the button. onResume runs after
		// onCreate and calls refresh on it, so it must be assigned here.
		mAppC=new AppC(this);
		mAppC.MatchApp.setView(mAppCButton);
	}
	

	/*
	 * 設定値の呼び出し
	 */
	private void init() {
	}

	@Override
	public void onStart(){
		super.onStart();
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onStart");
	}
	
    @Override
    public void onRestart() {
        super.onRestart();
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onRestart");
    }
    @Override
    public void onResume() {
        super.onResume();
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onResume");
        // AppCのマッチアップアプリ欄を更新
        mAppC.MatchApp.refresh();
    }
    @Override
    public void onPause() {
        super.onPause();
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onStop");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Global.sm_Pref is cleared below and stays null until the next onCreate, so code reading
		// it must handle null.
		if(Global.isDebuggable) Log.d(Const.TAG, "mainmenu onDestroy");
        // 設定値のグローバルデータ、空に留意
		Global.sm_Pref=null;
    }

	public void onClick(View v){
		// 自分たちのIntent保存場所
		Intent mainIntent;
		// The mode is written before the intent is started, because MainActivity's onCreate
		// decides its button setup from it.
		switch (v.getId()){
		case R.id.button_normal:
			// 通常のテーブルを呼び出し
			Global.sm_GameMode=Const.MODE_NORMAL;
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			// Intentを生成
			mainIntent=new Intent(MainMenu.this,MainActivity.class);
			// Intentをアクティブに変換
			startActivityForResult(mainIntent,Const.REQUEST_CODE_GAME);
			break;
		case R.id.button_play_photo:
			// Photo play clears the file name first, so the new game starts with no photo
			// selected.
			Global.sm_GameMode=Const.MODE_PHOTO;
			Global.sm_PhotoFileName=null;
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			mainIntent=new Intent(MainMenu.this,MainActivity.class);
			startActivityForResult(mainIntent,Const.REQUEST_CODE_GAME);
			break;
		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		if(Global.isDebuggable) Log.d(Const.TAG,"onActivityResult");
		// ゲーム処理を行うActivityからの戻り時
		if(requestCode==Const.REQUEST_CODE_GAME && resultCode==Activity.RESULT_CANCELED){
			init();
		}
	}
	
	// メニュー生成
	public boolean onCreateOptionsMenu(Menu menu){
		// Returns true without adding items, so the menu has no entries of its own.
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	// メニューの準備
	public boolean onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);
		return true;
		
	}
	// メニューのタップ後
	public boolean onOptionsItemSelected(MenuItem item){
		// Reports every item as handled without acting on it.
		return true;
	}
	
	@Override
	public void onMatchAppCreateLayout(String appName, String description, String caption, Bitmap icon, Bitmap banner) {
		// layout上のボタンにアイコンと文字を設定
		mAppCButton.setGravity(Gravity.LEFT);
		mAppCButton.setCompoundDrawablePadding(10);
		mAppCButton.setText(appName);
		mAppCButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(icon), null, null, null);
	}
	
}
