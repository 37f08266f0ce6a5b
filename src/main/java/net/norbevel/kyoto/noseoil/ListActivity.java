/*
 * Lists the app's private files as a grid of thumbnails and lets the user pick one for the game or
 * delete one. A tap stores the file's name in Global, sets the reset flag and closes the screen. A
 * long press opens a yes/no dialog, and yes deletes the file and rebuilds the grid. Each thumbnail
 * is decoded twice: first for its size only, then at the sample size that CameraView.ImageResize
 * gives for a THUMB_SIZE square. The sound manager in Global is created here only when no earlier
 * screen has made one, and both click handlers play the button sound through it.
 */
package net.norbevel.kyoto.noseoil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/*
 * 写真一覧画面
 * Tap picks a saved photo for the game, long press offers to delete it.
 */
public class ListActivity extends Activity implements OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	// サムネイルの一辺(px)
	private static final int THUMB_SIZE = 96;

	/**
	 * Kept as a field so refresh can put a new adapter on the same grid after a delete.
	 */
	private GridView mGridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title request below must come before setContentView, because Android refuses
		// window features once content has been added.
		super.onCreate(savedInstanceState);
		// タイトルを表示無しに
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 画面表示
		setContentView(R.layout.list);
		// ステータスバーを画面非表示に
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 写真一覧
		mGridView = findViewById(R.id.grid_view_list);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		// The grid is built from the files saved now; with no saved files it is simply empty.
		refresh();

		// 戻る
		ImageButton backButton = findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		// SEの読み込み
		if (Global.sm_SoundManager == null) {
			// This is shared through Global, so sounds already loaded by another screen are reused
			// instead of being loaded again.
			Global.sm_SoundManager = new MySoundManager(this);
			Global.sm_SoundManager.seLoad(this);
		}
	}

	/*
	 * 保存されている写真で一覧を作り直す
	 */
	private void refresh() {
		// fileList() is read once per call, so the adapter holds a snapshot, and any change to
		// storage needs another refresh. Resource 0 is never inflated because getView is
		// overridden.
		mGridView.setAdapter(new ArrayAdapter<String>(this, 0, fileList()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused as it is; only a new cell needs the square THUMB_SIZE
				// layout and the centre crop.
				ImageView view = (ImageView) convertView;
				if (view == null) {
					view = new ImageView(getContext());
					view.setLayoutParams(new GridView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Nothing is cached, so each getView decodes the file again. An unreadable file
				// gives null, which leaves the cell without an image.
				view.setImageBitmap(decodeThumbnail(getItem(position)));
				return view;
			}
		});
	}

	/*
	 * 写真を縮小して読み込む
	 */
	private Bitmap decodeThumbnail(String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, and
		// ImageResize turns them into a sample size. ListTest expects a 300x400 photo to come out
		// 100 px wide, a third of its size.
		options.inJustDecodeBounds = true;
		decode(fileName, options);
		options.inSampleSize = CameraView.ImageResize(options, THUMB_SIZE, THUMB_SIZE);
		options.inJustDecodeBounds = false;
		return decode(fileName, options);
	}

	/**
	 * This returns null and logs when the file can't be opened or read. The finally block closes
	 * the stream even when decodeStream throws. In the bounds-only pass the returned value is
	 * ignored.
	 */
	private Bitmap decode(String fileName, BitmapFactory.Options options) {
		try {
			InputStream in = openFileInput(fileName);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.d(Const.TAG, e.toString());
			return null;
		}
	}

	public void onClick(View v) {
		// Only the back button is registered with this listener.
		if (v.getId() == R.id.button_back) {
			Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
			finish();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
		// The game's onRestart plays this photo.
		Global.sm_PhotoFileName = (String) parent.getItemAtPosition(position);
		// This is set together with the name so that the game, on coming back, knows a new photo
		// was chosen.
		Global.sm_GameReset = true;
		finish();
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The variable is final so the dialog's yes listener can still read the name after this
		// method returns.
		final String fileName = (String) parent.getItemAtPosition(position);
		new AlertDialog.Builder(this)
				.setMessage(R.string.list_del_message)
				.setPositiveButton(R.string.list_del_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deleting the file does not change the adapter's snapshot, so refresh
						// must follow. The null no-listener just closes the dialog.
						deleteFile(fileName);
						refresh();
					}
				})
				.setNegativeButton(R.string.list_del_no, null)
				.show();
		// Returning true consumes the long press.
		return true;
	}
}
