/*
 * Runs one pore-cleaning stage on a surface view. init loads all bitmaps and builds the fixed
 * sprites, then resetGame rebuilds a stage: setGame picks a nose image, mouth and oil sound and
 * scatters KeanaObj pores into both m_KeanaObjList and mAlives. Each frame, move() advances the
 * state machine. In PLAY it calls update(), which runs the finger-pinch or cloth-wipe logic chosen
 * by the touch mode and then decision() to test for a clear. drawOnCanvas paints layers back to
 * front. onTouchEvent fills the two mTouchInfo slots and the touch mode, which update and
 * drawOnCanvas read.
 */
package net.norbevel.kyoto.noseoil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Game screen for clearing oil from nose pores. mState takes the Const.STATE_GAME_ values READY,
 * PLAY, PAUSE, CLEAR, OVER, RESULT and RESET_PHASE (stage transition). Objects move only in READY,
 * PLAY, CLEAR and OVER.
 */
@SuppressLint("FloatMath")
public class GameView extends GameSurfaceView {
	/**
	 * Touch modes chosen in onTouchEvent from the pointer count: one pointer wipes with the cloth,
	 * two or more pinch with the finger sprite.
	 */
	private final static int TOUCH_MODE_NONE = 0;
	private final static int TOUCH_MODE_FINGER = 1;
	private final static int TOUCH_MODE_CLOTH = 2;

	Context mContext;
	Handler mHandler;
	public Random mRand;

	public Bitmap m_BmpCloth;
	public Bitmap m_BmpFinger;
	public Bitmap m_BmpKiraSmall;
	public Bitmap m_BmpSukkiri;
	public Bitmap m_BmpHowTo;
	public Bitmap[] m_BmpKiraBig;
	/**
	 * Indexed [color][size]. Size index 2 holds the decoded full image, and indices 0 and 1 hold
	 * copies scaled to 0.6 and 0.8.
	 */
	private Bitmap[][] m_BmpKeana;
	private Bitmap[][] m_BmpOil;
	private Bitmap m_BmpBgNose;
	private Bitmap m_BmpMouthNormal;
	private Bitmap m_BmpMouthOut;
	private BitmapObject m_BmpObjBgNose;
	private BitmapObject m_BmpObjMouthNormal;
	private BitmapObject m_BmpObjMouthOut;

	private FingerObj mFingerObj;
	private ClothObj mClothObj;
	private SukkiriObj mSukkiriObj;
	private HowToObj mHowToObj;
	private DrawBmpAnimObject m_BmpAnimObjKiraBig;
	/**
	 * Back draw layer. It holds pores, oil drops, small sparkles and, after a clear, the big
	 * sparkle animation. mAlivesFront is drawn after it and receives the clear text.
	 */
	ArrayList<DrawObject> mAlives;
	ArrayList<DrawObject> mAlivesFront;
	private ScreenFade mScreenFade;

	/**
	 * The same KeanaObj instances are also in mAlives. A pore's position in this list is passed to
	 * its constructor and reused as the id of the OilObj it spawns.
	 */
	private List<KeanaObj> m_KeanaObjList;

	/**
	 * Slot 0 and slot 1 track the first two pointers by their index in each MotionEvent.
	 */
	private TouchInfo[] mTouchInfo;
	private int m_nTouchMode = TOUCH_MODE_NONE;
	/**
	 * Finger spacing when two fingers went down. It is the baseline that decides whether a later
	 * move is a pinch inward.
	 */
	private float m_fTouchDistanceDown;
	private float m_fTouchDistanceMove;

	Point m_PointCenter;
	Paint mPaint1;
	Paint mPaint2;
	Paint mPaint3;
	Paint mPaintFinger;

	/**
	 * mStateCount counts frames spent in RESET_PHASE.
	 */
	private int mState;
	private int mStateCount;

	private int mNoseIndex;

	private float m_fDensity;

	/**
	 * Set from outside this class. A clear is detected and shown only when it equals
	 * Const.MODE_NORMAL.
	 */
	public int mMode;

	private boolean mIsGameClear;
	private boolean mIsGameOver;

	/**
	 * Set from outside; the next move() consumes it and starts the reset fade. When mIsNextFace is
	 * true, setGame picks a new nose, mouth and oil sound.
	 */
	public boolean mIsNextStage = false;
	public boolean mIsNextFace = false;
	public boolean mIsFinger = false;
	public boolean mIsCloth = false;

	/**
	 * Sound id of the oil flow, chosen at random as MySoundManager.OIL_01 or one of the next two
	 * ids.
	 */
	private int m_nOilSE;

	public GameView(Context context) {
		super(context);
		if (Global.isDebuggable) {
			Log.d(Const.TAG, "view:const");
		}
		init(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Global.isDebuggable) {
			Log.d(Const.TAG, "view:const");
		}
		init(context);
	}

	@Override
	public void init(Context context) {
		// Bitmaps are decoded before any sprite object is built, because the constructors below
		// take them and their sizes.
		super.init(context);

		Resources res = context.getResources();

		mContext = context;
		mHandler = new Handler();
		mRand = new Random(System.currentTimeMillis());

		mTouchInfo = new TouchInfo[2];
		mTouchInfo[0] = new TouchInfo();
		mTouchInfo[1] = new TouchInfo();
		mPaintFinger = new Paint();
		mPaint1 = new Paint();
		mPaint2 = new Paint();
		mPaint3 = new Paint();

		mPaintFinger.setColor(Color.WHITE);
		mPaint1.setColor(Color.RED);
		mPaint2.setColor(Color.BLUE);
		mPaint3.setColor(Color.MAGENTA);

		// The finger paint starts fully transparent. actionProcFinger later raises its alpha
		// according to pinch strength.
		mPaintFinger.setAlpha(Const.ALPHA_PERCENT_0);
		mPaint1.setAlpha(Const.ALPHA_PERCENT_10);
		mPaint2.setAlpha(Const.ALPHA_PERCENT_10);
		mPaint3.setAlpha(Const.ALPHA_PERCENT_10);

		m_PointCenter = new Point(-1, -1);

		mState = Const.STATE_GAME_PLAY;

		mAlives = new ArrayList<DrawObject>();
		mAlivesFront = new ArrayList<DrawObject>();

		decodeBitmap(context);

		// Read before resetGame, because setGame multiplies pore grid positions by it.
		m_fDensity = getResources().getDisplayMetrics().density;
		if (Global.isDebuggable) {
			Log.d(Const.TAG, "m_fDensity=" + m_fDensity);
		}

		// 鼻アナオブジェクトリスト
		m_KeanaObjList = new ArrayList<KeanaObj>();

		mSukkiriObj = new SukkiriObj(m_BmpSukkiri, res.getDimensionPixelSize(R.dimen.game_center_pos_x), res.getDimensionPixelSize(R.dimen.game_center_pos_y), m_BmpSukkiri.getWidth(),
				m_BmpSukkiri.getHeight());

		mFingerObj = new FingerObj(m_BmpFinger, 0, 0, m_BmpFinger.getWidth(), m_BmpFinger.getHeight());
		mClothObj = new ClothObj(m_BmpCloth, 0, 0, m_BmpCloth.getWidth(), m_BmpCloth.getHeight());
		m_BmpAnimObjKiraBig = new DrawBmpAnimObject(m_BmpKiraBig, 0.0f, res.getDimensionPixelSize(R.dimen.game_ef_pos_y), 8, true);

		mHowToObj = new HowToObj(m_BmpHowTo, res.getDimensionPixelSize(R.dimen.how_to_pos_x), res.getDimensionPixelSize(R.dimen.how_to_pos_y), m_BmpHowTo.getWidth(), m_BmpHowTo.getHeight());

		// Forces the first setGame to choose a nose and mouth. Without it, the mouth objects would
		// stay null and drawOnCanvas dereferences them in normal mode.
		mIsNextFace = true;

		resetGame();
	}

	private void decodeBitmap(Context context) {
		Resources res = context.getResources();

		// 共通画像読み込み
		m_BmpFinger = createBitmap(res, R.drawable.game_touch);
		m_BmpCloth = createBitmap(res, R.drawable.game_cloth);
		m_BmpKiraSmall = createBitmap(res, R.drawable.game_kira_small);
		m_BmpSukkiri = createBitmap(res, R.drawable.game_text_sukkiri);

		// アニメーションのキラ
		m_BmpKiraBig = new Bitmap[Const.KIRA_ANIM_NUM];
		// Frame resource ids must be consecutive from game_ef_clear_00. The array length
		// Const.KIRA_ANIM_NUM sets how many frames are read.
		decodeBitmapAnimation(m_BmpKiraBig, res, R.drawable.game_ef_clear_00);

		// 鼻アナ画像・オイル画像読み込み（[色][サイズ]）
		m_BmpKeana = new Bitmap[KeanaObj.KEANA_COLOR_MAX][KeanaObj.KEANA_SIZE_MAX];
		m_BmpOil = new Bitmap[KeanaObj.KEANA_COLOR_MAX][KeanaObj.KEANA_SIZE_MAX];

		m_BmpKeana[KeanaObj.KEANA_COLOR_WHITE][2] = createBitmap(res, R.drawable.game_keana_white00);
		m_BmpKeana[KeanaObj.KEANA_COLOR_YELLOW][2] = createBitmap(res, R.drawable.game_keana_yellow00);
		m_BmpKeana[KeanaObj.KEANA_COLOR_BLACK][2] = createBitmap(res, R.drawable.game_keana_black00);

		m_BmpOil[KeanaObj.KEANA_COLOR_WHITE][2] = createBitmap(res, R.drawable.game_oil_white00);
		m_BmpOil[KeanaObj.KEANA_COLOR_YELLOW][2] = createBitmap(res, R.drawable.game_oil_yellow00);
		m_BmpOil[KeanaObj.KEANA_COLOR_BLACK][2] = createBitmap(res, R.drawable.game_oil_black00);

		m_BmpHowTo = createBitmap(res, R.drawable.game_how_to_play);

		// 鼻アナ画像の縮小
		float[] keana_size = { 0.6f, 0.8f };
		// Runs after size index 2 is loaded, since it is the source. For example, a 50 px image
		// gives 30 px at index 0 and 40 px at index 1.
		for (int i = 0; i < 2; i++) {
			m_BmpKeana[KeanaObj.KEANA_COLOR_WHITE][i] = createScaleBitmap(m_BmpKeana[KeanaObj.KEANA_COLOR_WHITE][2], keana_size[i]);
			m_BmpKeana[KeanaObj.KEANA_COLOR_YELLOW][i] = createScaleBitmap(m_BmpKeana[KeanaObj.KEANA_COLOR_YELLOW][2], keana_size[i]);
			m_BmpKeana[KeanaObj.KEANA_COLOR_BLACK][i] = createScaleBitmap(m_BmpKeana[KeanaObj.KEANA_COLOR_BLACK][2], keana_size[i]);
		}

		// オイル画像の縮小
		for (int i = 0; i < 2; i++) {
			m_BmpOil[KeanaObj.KEANA_COLOR_WHITE][i] = createScaleBitmap(m_BmpOil[KeanaObj.KEANA_COLOR_WHITE][2], keana_size[i]);
			m_BmpOil[KeanaObj.KEANA_COLOR_YELLOW][i] = createScaleBitmap(m_BmpOil[KeanaObj.KEANA_COLOR_YELLOW][2], keana_size[i]);
			m_BmpOil[KeanaObj.KEANA_COLOR_BLACK][i] = createScaleBitmap(m_BmpOil[KeanaObj.KEANA_COLOR_BLACK][2], keana_size[i]);
		}
	}

	/**
	 * Bitmapの生成
	 * 
	 * @param res
	 *            リソース
	 * @param id
	 *            画像ID
	 * @return 生成したBitmap
	 */
	public Bitmap createBitmap(Resources res, int id) {
		BitmapFactory.Options bmfOptions = new BitmapFactory.Options();
		// inPurgeable lets the platform drop the decoded pixel memory when it needs to and decode
		// again later.
		bmfOptions.inPurgeable = true;
		return BitmapFactory.decodeResource(res, id, bmfOptions);
	}

	/**
	 * Bitmapの生成
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @param scale
	 *            スケール値
	 * @return 生成したBitmap
	 */
	public Bitmap createScaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		// Scales both axes by the same factor. Filtering is enabled for a smoother result, and a
		// new bitmap is returned.
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * アニメーションのBitmapの生成
	 * 
	 * @param out_bmp
	 *            出力Bitmap配列
	 * @param res
	 *            リソース
	 * @param start_id
	 *            先頭の画像ID
	 */
	private void decodeBitmapAnimation(Bitmap[] out_bmp, Resources res, int start_id) {

		// 画像を取得
		for (int i = 0; i < out_bmp.length; i++) {
			// Frame i is read from resource id start_id + i.
			out_bmp[i] = createBitmap(res, start_id + i);
		}
	}

	/**
	 * Viewの終了処理
	 */
	public void onDestroy() {
		// Clears the handler, then releases every pore and oil bitmap at all sizes and the single
		// bitmaps through BitmapOperation.recycleBmp.
		mHandler = null;

		for (int i = 0; i < KeanaObj.KEANA_SIZE_MAX; i++) {
			BitmapOperation.recycleBmp(m_BmpKeana[KeanaObj.KEANA_COLOR_WHITE][i]);
			BitmapOperation.recycleBmp(m_BmpKeana[KeanaObj.KEANA_COLOR_YELLOW][i]);
			BitmapOperation.recycleBmp(m_BmpKeana[KeanaObj.KEANA_COLOR_BLACK][i]);

			BitmapOperation.recycleBmp(m_BmpOil[KeanaObj.KEANA_COLOR_WHITE][i]);
			BitmapOperation.recycleBmp(m_BmpOil[KeanaObj.KEANA_COLOR_YELLOW][i]);
			BitmapOperation.recycleBmp(m_BmpOil[KeanaObj.KEANA_COLOR_BLACK][i]);
		}

		BitmapOperation.recycleBmp(m_BmpBgNose);
		BitmapOperation.recycleBmp(m_BmpMouthNormal);
		BitmapOperation.recycleBmp(m_BmpMouthOut);
		BitmapOperation.recycleBmp(m_BmpFinger);
		BitmapOperation.recycleBmp(m_BmpCloth);
		BitmapOperation.recycleBmp(m_BmpKiraSmall);
		BitmapOperation.recycleBmp(m_BmpSukkiri);
		BitmapOperation.recycleBmp(m_BmpHowTo);
	}

	/**
	 * ゲーム初期化
	 */
	private void initGame() {
		// Only temporary. resetGame sets mState back to Const.STATE_GAME_PLAY before it returns.
		mState = Const.STATE_GAME_READY;
		// Both lists are emptied, so stale pores, oil drops and clear effects from the last stage
		// are not drawn again.
		if (mAlives != null) {
			mAlives.clear();
		}
		if (mAlivesFront != null) {
			mAlivesFront.clear();
		}
		mIsGameClear = false;
		mIsGameOver = false;
		// The same SukkiriObj instance is re-added on each clear, so its state is reset here.
		mSukkiriObj.init();

		initButton();
	}

	/**
	 * ボタンイメージの初期化
	 */
	private void initButton() {
		// Resets the public tool flags: finger on, cloth off.
		mIsFinger = true;
		mIsCloth = false;

		Thread th = new Thread(new Runnable() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
					}
				});
			}
		});
		th.start();
	}

	/**
	 * ゲームのリセット
	 */
	public void resetGame() {
		// 初期化
		initGame();
		// ゲーム設定
		setGame();
		// リスタート
		mState = Const.STATE_GAME_PLAY;
		// A fresh stage starts with a zero frame count.
		mStateCount = 0;
		// Requests a collection once the previous stage's bitmaps and objects are no longer
		// referenced.
		System.gc();
	}

	/**
	 * ゲームのリセット
	 */
	public void nextStage() {
		resetGame();
	}

	/**
	 * 終了
	 */
	public void onResult() {
		// STATE_GAME_RESULT has no case in move(), so objects stop moving and nothing updates.
		mState = Const.STATE_GAME_RESULT;
	}

	/**
	 * スタート
	 */
	public void gameStart() {
	}

	/**
	 * ゲーム中か？
	 * 
	 * @return ゲーム中か
	 */
	public boolean isGamePlay() {
		// True only in PLAY; CLEAR, OVER, PAUSE and the reset fade all return false.
		return mState == Const.STATE_GAME_PLAY;
	}

	/**
	 * ポーズ状態になったか？
	 * 
	 * @return ポーズ状態か
	 */
	public boolean isPauseOn() {
		return mState == Const.STATE_GAME_PAUSE;
	}

	/**
	 * ゲームクリアか？
	 * 
	 * @return ゲームクリアか
	 */
	public boolean isGameClear() {
		// Set by procGameClear and cleared by initGame.
		return mIsGameClear;
	}

	/**
	 * ゲームオーバーになったか？
	 * 
	 * @return ゲームオーバーか
	 */
	public boolean isGameOver() {
		return mIsGameOver;
	}

	/**
	 * ゲーム設定
	 */
	private void setGame() {
		Resources res = mContext.getResources();

		// モードが写真だがパス指定されていない場合
		if ((Global.sm_GameMode == Const.MODE_PHOTO) && (Global.sm_PhotoFileName == null)) {
			// Photo mode without a chosen file forces a new face, so the code below tries to pick
			// a saved file.
			mIsNextFace = true;
		}

		// 次の顔に変更するとき
		if (mIsNextFace) {
			switch (Global.sm_GameMode) {
			// マルチテンプレートモードの場合
			case Const.MODE_NORMAL:
				// Any template index in [0, NoseInfoTable.TABLE_MAX).
				mNoseIndex = mRand.nextInt(NoseInfoTable.TABLE_MAX);
				break;
			// マルチ写真モードの場合
			case Const.MODE_PHOTO:
				// Photo mode always uses the fixed photo entry for the pore layout, whichever
				// picture is shown.
				mNoseIndex = NoseInfoTable.PHOTO_TABLE_INDEX;

				// 保存されているファイルを取得
				String[] list = mContext.fileList();
				// Lists the app's private files. An empty list leaves no file name, so the
				// template image is shown and no pores are created.
				int filenum = list.length;

				// ファイル数チェック
				if (filenum > 0) {
					// ランダムに選択し、ファイル名を取得
					Global.sm_PhotoFileName = list[mRand.nextInt(filenum)];
				} else {
					Global.sm_PhotoFileName = null;
				}
				break;
			default:
				break;
			}

			// 口の種類決定
			int mouth_index = mRand.nextInt(MouthInfoTable.TABLE_MAX);
			MouthInfo mouth_info = MouthInfoTable.TABLE[mouth_index];

			// BitmapObject生成
			m_BmpMouthNormal = createBitmap(res, mouth_info.m_nBmpId_Normal);
			m_BmpMouthOut = createBitmap(res, mouth_info.m_nBmpId_Out);
			m_BmpObjMouthNormal = new BitmapObject(m_BmpMouthNormal, res.getDimensionPixelSize(R.dimen.game_mouth_pos_x), res.getDimensionPixelSize(R.dimen.game_mouth_pos_y));
			m_BmpObjMouthOut = new BitmapObject(m_BmpMouthOut, res.getDimensionPixelSize(R.dimen.game_mouth_pos_x), res.getDimensionPixelSize(R.dimen.game_mouth_pos_y));

			// sound
			m_nOilSE = mRand.nextInt(3) + MySoundManager.OIL_01;
		}

		// 鼻の種類決定
		NoseInfo nose_info = NoseInfoTable.TABLE[mNoseIndex];

		// 鼻テンプレート画像の場合
		switch (Global.sm_GameMode) {
		case Const.MODE_NORMAL:
			m_BmpBgNose = createBitmap(res, nose_info.m_nBmpId);
			break;
		case Const.MODE_PHOTO:
			// 撮影した写真ファイルが存在するか
			if (Global.sm_PhotoFileName != null) {
				// Any failure to open or decode the photo falls back to the nose template image.
				try {
					// 読み込み
					FileInputStream inputStream = mContext.openFileInput(Global.sm_PhotoFileName);
					Bitmap bmImage = BitmapFactory.decodeStream(inputStream);
					// 正常な場合
					if (bmImage != null) {
						// 画像のサイズ
						Matrix matrix = new Matrix();
						// Scales each axis to the target size on its own, so the aspect ratio can
						// change. For example, a 960 px wide photo with a 480 px target gives sx =
						// 0.5.
						float sx = res.getDimension(R.dimen.photo_size_x) / bmImage.getWidth();
						float sy = res.getDimension(R.dimen.photo_size_y) / bmImage.getHeight();
						matrix.postScale(sx, sy);
						m_BmpBgNose = Bitmap.createBitmap(bmImage, 0, 0, bmImage.getWidth(), bmImage.getHeight(), matrix, true);
						// 後始末
						bmImage.recycle();
					}
					// 異常な場合
					else {
						m_BmpBgNose = createBitmap(res, nose_info.m_nBmpId);
					}
					inputStream.close();
				} catch (Exception e) {
					Log.d(Const.TAG, e.toString());
					m_BmpBgNose = createBitmap(res, nose_info.m_nBmpId);
				}
			}
			// テンプレート画像を設定
			else {
				m_BmpBgNose = createBitmap(res, nose_info.m_nBmpId);
			}
			break;
		default:
			break;
		}

		// A new background object is built every stage, wrapping the bitmap just chosen.
		m_BmpObjBgNose = new BitmapObject(m_BmpBgNose, res.getDimensionPixelSize(R.dimen.game_bg_nose_pos_x), res.getDimensionPixelSize(R.dimen.game_bg_nose_pos_y));

		// 鼻アナオブジェクトリストの解放
		m_KeanaObjList.clear();

		// Pores are created only when a real nose image with a layout is shown: normal mode, or
		// photo mode with a file.
		if ((Global.sm_GameMode == Const.MODE_NORMAL) || (Global.sm_PhotoFileName != null)) {
			// 鼻アナオブジェクトリストの作成
			for (int rect_id = 0; rect_id < Const.KEANA_FIELD_MAX; rect_id++) {
				// Walks a grid in each field rect with step m_nKeanaSpace, which must be positive
				// or the loops never advance. For example, left 10, right 40 and step 10 visit x =
				// 10, 20 and 30.
				for (int x = nose_info.m_RectKeana[rect_id].left; x < nose_info.m_RectKeana[rect_id].right; x += nose_info.m_nKeanaSpace) {
					for (int y = nose_info.m_RectKeana[rect_id].top; y < nose_info.m_RectKeana[rect_id].bottom; y += nose_info.m_nKeanaSpace) {
						// オブジェクトを生成するかをランダムで設定
						if (mRand.nextBoolean()) {
							int color = mRand.nextInt(KeanaObj.KEANA_COLOR_MAX);
							int size = mRand.nextInt(KeanaObj.KEANA_SIZE_MAX);
							int oil_level = mRand.nextInt(6) + 3;
							// Position is the grid point plus a jitter of 0 to 2, times density.
							// For example, x 20, jitter 1 and density 2.0 give 42 px. Oil level is
							// 3 to 8, and the last argument lies in [0, π) in steps of π/1000.
							KeanaObj keana_obj = new KeanaObj(m_BmpKeana[color][size], (mRand.nextInt(3) + x) * m_fDensity, (mRand.nextInt(3) + y) * m_fDensity, m_KeanaObjList.size(), color, size, oil_level,
									m_fDensity, mRand.nextInt(1000) / 1000.0 * Math.PI);
							m_KeanaObjList.add(keana_obj);
							mAlives.add(keana_obj);
						}
					}
				}
			}
		}

		if (Global.isDebuggable) {
			Log.d(Const.TAG, "keana count = " + m_KeanaObjList.size());
		}
	}

	@Override
	public void move() {

		// 次のステージに行く場合
		if (mIsNextStage) {
			// Both sounds stop on a stage change. A request made while the reset is already
			// running does not restart its frame count.
			Global.sm_SoundManager.seStop(m_nOilSE);
			Global.sm_SoundManager.seStop(MySoundManager.CLOTH);
			// 次のゲーム状態へ
			if (mState != Const.STATE_GAME_RESET_PHASE) {
				mState = Const.STATE_GAME_RESET_PHASE;
				mStateCount = 0;
			}
			mIsNextStage = false;
		}

		switch (mState) {
		case Const.STATE_GAME_READY:
			// Fades from black at 80% alpha down to 0 over 5 steps.
			mScreenFade = new ScreenFade(Color.BLACK, 5, Const.ALPHA_PERCENT_80, Const.ALPHA_PERCENT_0);
			break;
		case Const.STATE_GAME_PLAY:

			// Touch handling and the clear test run only in PLAY. In CLEAR and OVER objects keep
			// animating, but touches no longer act.
			update();
			if (mIsGameClear) {
				mState = Const.STATE_GAME_CLEAR;
			} else if (mIsGameOver) {
				mState = Const.STATE_GAME_OVER;
			}
			break;
		case Const.STATE_GAME_RESET_PHASE:
			// Frames 0 to 4 fade to white. On frame 5 the stage is rebuilt and a fade back from
			// white starts.
			switch (mStateCount) {
			case 0:
				mScreenFade = new ScreenFade(Color.WHITE, 5, Const.ALPHA_PERCENT_0, Const.ALPHA_PERCENT_100);
				break;
			case 5:
				// nextStage sets mState to Const.STATE_GAME_PLAY and mStateCount to 0, so play resumes on the next
				// frame while the fade from white still runs.
				nextStage();
				mScreenFade = new ScreenFade(Color.WHITE, 5, Const.ALPHA_PERCENT_100, Const.ALPHA_PERCENT_0);
				break;
			case 10:
				mState = Const.STATE_GAME_PLAY;
				mStateCount = 0;
				break;
			default:
				break;
			}
			// The increment comes after the switch, so the first frame of the phase is handled as
			// count 0.
			mStateCount++;
			if (Global.isDebuggable) {
				Log.d(Const.TAG, "move() mState=" + mState + " mStateCount=" + mStateCount);
			}
			break;
		default:
			break;
		}

		// 生存リストの移動
		Iterator<DrawObject> iter = mAlives.iterator();
		while (iter.hasNext()) {
			DrawObject obj = iter.next();
			// Objects marked DOBJ_STATE_LIST_REMOVE are pruned every frame, whatever the game state,
			// before any object moves.
			if (obj.mState == DrawObject.DOBJ_STATE_LIST_REMOVE) {
				iter.remove();
				continue;
			}
			switch (mState) {
			case Const.STATE_GAME_READY:
				obj.move();
				break;
			case Const.STATE_GAME_PLAY:
			case Const.STATE_GAME_CLEAR:
			case Const.STATE_GAME_OVER:
				obj.move();
				break;
			default:
				break;
			}
		}

		// 生存リストの移動（前面）
		iter = mAlivesFront.iterator();
		while (iter.hasNext()) {
			DrawObject obj = iter.next();
			if (obj.mState == DrawObject.DOBJ_STATE_LIST_REMOVE) {
				iter.remove();
				continue;
			}
			switch (mState) {
			case Const.STATE_GAME_READY:
				obj.move();
				break;
			case Const.STATE_GAME_PLAY:
			case Const.STATE_GAME_CLEAR:
			case Const.STATE_GAME_OVER:
				obj.move();
				break;
			default:
				break;
			}
		}

		// 画面フェード
		if (mScreenFade != null) {
			// The fade is destroyed on the frame after it reports its last step; until then it
			// advances once per frame.
			if (mScreenFade.isEndFrame()) {
				mScreenFade.onDestroy();
				mScreenFade = null;
			} else {
				mScreenFade.move();
			}
		}
	}

	@Override
	public void drawOnCanvas(Canvas canvas) {
		// 背景色を描画
		canvas.drawColor(Color.CYAN);

		// 鼻背景の描画
		m_BmpObjBgNose.draw(canvas);

		// 口の描画
		if (Global.sm_GameMode == Const.MODE_NORMAL) {
			// The open mouth shows while one pointer is moving and the other is held, that is,
			// during a pinch.
			if ((mTouchInfo[0].isMove() && mTouchInfo[1].isDown()) || (mTouchInfo[0].isDown() && mTouchInfo[1].isMove())) {
				m_BmpObjMouthOut.draw(canvas);
			} else {
				m_BmpObjMouthNormal.draw(canvas);
			}
		}

		// 生存オブジェクト描画
		Iterator<DrawObject> iter;
		DrawObject drawObj;
		if (mAlives != null) {
			if (mAlives.iterator() != null) {
				iter = mAlives.iterator();
				while (iter.hasNext()) {
					drawObj = iter.next();
					// Only objects in DOBJ_STATE_DRAW are drawn. Other states stay in the list until
					// move() prunes them.
					if (drawObj.mState == DrawObject.DOBJ_STATE_DRAW) {
						drawObj.draw(canvas);
					}
				}
			}
		}

		// 生存オブジェクト描画（前面）
		if (mAlivesFront != null) {
			if (mAlivesFront.iterator() != null) {
				iter = mAlivesFront.iterator();
				while (iter.hasNext()) {
					drawObj = iter.next();
					if (drawObj.mState == DrawObject.DOBJ_STATE_DRAW) {
						drawObj.draw(canvas);
					}
				}
			}
		}

		if (Global.isDebuggable) {
			if (mTouchInfo[0].isDown()) {
				// Debug circles use the same radius as the finger hit circle in actionProcFinger:
				// red for slot 0, blue for slot 1, magenta for their midpoint.
				canvas.drawCircle(mTouchInfo[0].getX(), mTouchInfo[0].getY(), m_fDensity * Const.COLLISION_RADIUS, mPaint1);
			}
			if (mTouchInfo[1].isDown()) {
				canvas.drawCircle(mTouchInfo[1].getX(), mTouchInfo[1].getY(), m_fDensity * Const.COLLISION_RADIUS, mPaint2);
			}
			if (mTouchInfo[0].isDown() && mTouchInfo[1].isDown()) {
				float center_x = (mTouchInfo[0].getX() + mTouchInfo[1].getX()) / 2;
				float center_y = (mTouchInfo[0].getY() + mTouchInfo[1].getY()) / 2;
				canvas.drawCircle(center_x, center_y, m_fDensity * Const.COLLISION_RADIUS, mPaint3);
			}
		}
		if (m_nTouchMode == TOUCH_MODE_FINGER) {
			if (mTouchInfo[0].isDown() && mTouchInfo[1].isDown()) {
				float center_x = (mTouchInfo[0].getX() + mTouchInfo[1].getX()) / 2;
				float center_y = (mTouchInfo[0].getY() + mTouchInfo[1].getY()) / 2;
				// The finger sprite is drawn at the midpoint of the two pointers. Its paint alpha
				// reflects the pinch strength set in actionProcFinger.
				mFingerObj.draw(canvas, center_x, center_y, mPaintFinger);
			}
		}
		if (m_nTouchMode == TOUCH_MODE_CLOTH) {
			if (mTouchInfo[0].isDown()) {
				if (Global.isDebuggable) {
					canvas.drawCircle(mTouchInfo[0].getX(), mTouchInfo[0].getY(), mClothObj.m_nWidth / 2, mPaint1);
				}
				// The cloth is drawn under the first pointer.
				mClothObj.draw(canvas, mTouchInfo[0].getX(), mTouchInfo[0].getY());
			}
		}
		if (MainActivity.mButtonHowTo.isChecked()) {
			// The how-to panel shows only while the button is checked. Any touch unchecks it in
			// onTouchEvent.
			mHowToObj.draw(canvas);
		}
		if (mScreenFade != null) {
			mScreenFade.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events whose action index is 2 or higher are ignored, so only the first two pointers
		// change state.
		int count = event.getPointerCount();
		int index = event.getActionIndex();
		if (index < 2) {
			switch (count) {
			case 0:
				m_nTouchMode = TOUCH_MODE_NONE;
				mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
				break;
			case 1:
				m_nTouchMode = TOUCH_MODE_CLOTH;
				mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
				break;
			default:
				m_nTouchMode = TOUCH_MODE_FINGER;
				break;
			}
			// Any touch dismisses the how-to panel.
			MainActivity.mButtonHowTo.setChecked(false);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Every slot up to the pointer count gets the same event kind, with coordinates
				// taken by pointer index rather than pointer id.
				for (int i = 0; i < count && i < 2; i++) {
					mTouchInfo[i].setDownEvent(event.getX(i), event.getY(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				for (int i = 0; i < count && i < 2; i++) {
					mTouchInfo[i].setUpEvent(event.getX(i), event.getY(i));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < count && i < 2; i++) {
					mTouchInfo[i].setMoveEvent(event.getX(i), event.getY(i));
				}
				break;
			default:
				break;
			}
		}

		// Consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	public void update() {
		// Called from move() only in PLAY. Each mode stops the other tool's sound, so only one
		// loop plays at a time.
		switch (m_nTouchMode) {
		case TOUCH_MODE_FINGER:
			Global.sm_SoundManager.seStop(MySoundManager.CLOTH);
			mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
			actionProcFinger();
			break;
		case TOUCH_MODE_CLOTH:
			Global.sm_SoundManager.seStop(m_nOilSE);
			if (actionProcCloth()) {
				// The cloth sound loops only while the cloth is moving.
				Global.sm_SoundManager.sePlayLoop(MySoundManager.CLOTH);
			} else {
				Global.sm_SoundManager.seStop(MySoundManager.CLOTH);
			}
			break;
		case TOUCH_MODE_NONE:
			Global.sm_SoundManager.seStop(m_nOilSE);
			Global.sm_SoundManager.seStop(MySoundManager.CLOTH);
			mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
			break;
		default:
			break;
		}

		// The clear test runs on every PLAY frame, whatever the touch mode.
		decision();
	}

	private void actionProcFinger() {
		boolean double_touch = false;
		boolean is_move = false;
		boolean is_narrow = false;
		int power = 0;

		// 2本指を検地したか
		if (mTouchInfo[0].isDown() && mTouchInfo[1].isDown()) {
			double_touch = true;
		}

		// 2本指が移動した状態か
		if (mTouchInfo[0].isMove() || mTouchInfo[1].isMove()) {
			is_move = true;
		}

		// 中心点を計算
		int center_x = (int) ((mTouchInfo[0].getX() + mTouchInfo[1].getX()) / 2);
		int center_y = (int) ((mTouchInfo[0].getY() + mTouchInfo[1].getY()) / 2);
		Circle circle = new Circle(center_x, center_y, Const.COLLISION_RADIUS * m_fDensity);
		Point keana_point = new Point();

		// 2本指タッチしていないとき
		if (!double_touch) {
			// SEの停止
			Global.sm_SoundManager.seStop(m_nOilSE);
			mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
		}

		// 2本指タッチした時
		if (double_touch && (is_move == false)) {
			// 距離を計算
			m_fTouchDistanceDown = getDistance(mTouchInfo[0].getDownX(), mTouchInfo[1].getDownX(), mTouchInfo[0].getDownY(), mTouchInfo[1].getDownY());
			m_fTouchDistanceMove = m_fTouchDistanceDown;
			mPaintFinger.setAlpha(Const.ALPHA_PERCENT_10);
		}

		float distance_move;

		// 2本指移動した時
		if (double_touch && is_move) {
			// 現在の2指の距離を計算
			m_fTouchDistanceMove = getDistance(mTouchInfo[0].getX(), mTouchInfo[1].getX(), mTouchInfo[0].getY(), mTouchInfo[1].getY());

			// 狭まっているか
			if (m_fTouchDistanceDown > m_fTouchDistanceMove) {
				is_narrow = true;
			}

			float MOVE_DISTANCE_THD_S = 200.0f;
			float MOVE_DISTANCE_THD_MS = 250.0f;

			// 移動距離の取得
			distance_move = m_fTouchDistanceMove / m_fDensity;

			// 移動距離判定
			if (distance_move < MOVE_DISTANCE_THD_S) {
				power = Const.POWER_3;
				mPaintFinger.setAlpha(Const.ALPHA_PERCENT_100);
			} else if (distance_move < MOVE_DISTANCE_THD_MS) {
				power = Const.POWER_2;
				mPaintFinger.setAlpha(Const.ALPHA_PERCENT_70);
			} else {
				power = Const.POWER_1;
				mPaintFinger.setAlpha(Const.ALPHA_PERCENT_50);
			}

			if (Global.isDebuggable) {
				Log.d(Const.TAG, "decision() distance_move=" + distance_move);
			}
		}

		// 鼻アナオブジェクトをリストでループ
		for (int i = 0; i < m_KeanaObjList.size(); i++) {
			KeanaObj keana_obj = m_KeanaObjList.get(i);

			// 鼻アナの当たり判定を取得
			keana_point.set((int) keana_obj.m_fX, (int) keana_obj.m_fY);
			boolean collision = Collision.Point2Circle(keana_point, circle);

			// 鼻アナが中心点の中にいるかいないかで設定
			keana_obj.setOilOut(double_touch && is_move && is_narrow && collision);
			keana_obj.setPower(power);
		}

		// オイルアウト処理の有無フラグ
		boolean is_oil_out = false;

		// 鼻アナのオイルアウト処理
		for (int i = 0; i < m_KeanaObjList.size(); i++) {
			KeanaObj keana_obj = m_KeanaObjList.get(i);
			// オイルアウト状態の場合、オイルオブジェクトを生成
			if (keana_obj.m_isOilOut && (keana_obj.m_nNowOilNum > 0)) {
				OilObj obj = new OilObj(m_BmpOil[keana_obj.m_nColor][keana_obj.m_nSize], keana_obj.m_fOilX, keana_obj.m_fOilY, i, keana_obj.m_nColor);
				mAlives.add(obj);
				is_oil_out = true;
				keana_obj.addOilList(obj);
			}
		}

		// SEの再生
		if (is_oil_out) {
			// The oil sound loops only on frames that spawned at least one drop.
			Global.sm_SoundManager.sePlayLoop(m_nOilSE);
		} else {
			Global.sm_SoundManager.seStop(m_nOilSE);
		}
	}

	private boolean actionProcCloth() {
		boolean result = false;

		// The cloth follows pointer 0 on every call, even when it is not moving. The hit circle is
		// half the cloth width.
		mClothObj.setPos(mTouchInfo[0].getX(), mTouchInfo[0].getY());

		int center_x = (int) mTouchInfo[0].getX();
		int center_y = (int) mTouchInfo[0].getY();
		Circle circle = new Circle(center_x, center_y, mClothObj.m_nWidth / 2);
		Point point = new Point();

		// Only a moving cloth wipes. A held cloth neither touches pores nor returns true, which
		// keeps the cloth sound off.
		if (mTouchInfo[0].isMove()) {
			for (int i = 0; i < m_KeanaObjList.size(); i++) {
				KeanaObj keana_obj = m_KeanaObjList.get(i);
				point.set((int) keana_obj.m_fX, (int) keana_obj.m_fY);
				if (Collision.Point2Circle(point, circle)) {
					// キラオブジェクトを生成
					if (!keana_obj.m_isWipe) {
						KiraSmallObj kiraSmallObj = new KiraSmallObj(m_BmpKiraSmall, keana_obj.m_fX, keana_obj.m_fY, m_BmpKiraSmall.getWidth(), m_BmpKiraSmall.getHeight());
						mAlives.add(kiraSmallObj);
					}
					if (keana_obj.isEndOilOut()) {
						keana_obj.setWipe(true);
					} else {
						keana_obj.resetOilPosition();
					}
				}
			}
			// True whenever pointer 0 moved, whether or not a pore was hit.
			result = true;
		}

		return result;
	}

	/**
	 * 指2本のX,Y座標から距離を求める
	 * 
	 * @param x0
	 *            1本目のX座標
	 * @param x1
	 *            2本目のX座標
	 * @param y0
	 *            1本目のY座標
	 * @param y1
	 *            2本目のY座標
	 * @return 距離
	 */
	private float getDistance(float x0, float x1, float y0, float y1) {
		// Plain Euclidean distance. The argument order is x0, x1, y0, y1; for example, (0,0) and
		// (3,4) give 5.
		float subX = x0 - x1;
		float subY = y0 - y1;
		return (float) Math.sqrt(subX * subX + subY * subY);
	}

	/**
	 * 判定処理
	 */
	private void decision() {
		// is_all_out stays true when every pore reports its oil-out ended, and also when there are
		// no pores.
		boolean is_all_out = true;
		boolean is_all_wipe = true;

		for (int i = 0; i < m_KeanaObjList.size(); i++) {
			KeanaObj keana_obj = m_KeanaObjList.get(i);
			if (!keana_obj.isEndOilOut()) {
				is_all_out = false;
				break;
			}
		}

		// 通常モード、写真モードのみ
		if ((Global.sm_GameMode != Const.MODE_NORMAL) && (Global.sm_PhotoFileName == null)) {
			is_all_wipe = false;
		} else {
			if (mAlives != null) {
				if (mAlives.iterator() != null) {
					Iterator<DrawObject> iter = mAlives.iterator();
					while (iter.hasNext()) {
						DrawObject drawObj = iter.next();
						if (drawObj instanceof OilObj) {
							// Any oil drop still drawn blocks the clear.
							if (drawObj.mState == DrawObject.DOBJ_STATE_DRAW) {
								is_all_wipe = false;
							}
						}
					}
				}
			}
		}

		// 通常モードの場合のみクリア処理
		if (mMode == Const.MODE_NORMAL) {
			// ゲームクリア処理
			if (!mIsGameClear && is_all_out && is_all_wipe) {
				// All oil must be pushed out and every drop wiped. The flag check means this fires
				// once per stage.
				procGameClear();
			}
		}
	}

	/***
	 * ゲームをクリアする
	 */
	private void procGameClear() {
		if (!mIsGameClear) {
			if (mMode == Const.MODE_NORMAL) {
				// Add visual effect.
				mAlives.add(m_BmpAnimObjKiraBig);
				mAlivesFront.add(mSukkiriObj);
			}

			mIsGameClear = true;

			// The cloth loop stops, and the clear sound plays once.
			Global.sm_SoundManager.seStop(MySoundManager.CLOTH);
			Global.sm_SoundManager.sePlay(MySoundManager.CLEAR);
		}
	}
}
