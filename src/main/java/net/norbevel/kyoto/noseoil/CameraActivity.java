/*
 * Opens a camera, hands it to the CameraView in the layout, and wires the return and switch
 * buttons. _VersionInfo.getBuildVersion() decides the path: OS_VERSION_22 opens the default
 * camera, and OS_VERSION_23 counts cameras and starts on a back-facing one. The camera count then
 * hides the switch button, enables it, or closes the activity with a message. onDestroy releases
 * the camera and sets Global.sm_GameReset.
 */
package net.norbevel.kyoto.noseoil;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

public class CameraActivity extends Activity implements View.OnClickListener {
    private Camera mCamera = null;
    private CameraView mCameraView = null;

    private ImageButton mButtonReturn = null;
    private ImageButton mButtonChangeCamera = null;

    /**
     * Stays 0 when the build version matches neither path, which leads to the not-opened message
     * and finish.
     */
    private int mCameraNum = 0;
    private int mCurrentCameraId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mCameraView = findViewById(R.id.camera_view);

        if (_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_22) {
            if (mCamera == null) {
                try {
                    mCamera = Camera.open();
                } catch (RuntimeException e) {
                    Log.d(Const.TAG, e.toString());
                    // finish only schedules closing; the rest of onCreate still runs, with mCamera
                    // null.
                    finish();
                }
            }

            if (mCamera == null) {
                mCameraNum = 0;
            }
            else {
                mCameraNum = 1;
            }
        }
        else if(_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_23) {
            mCameraNum = Camera.getNumberOfCameras();

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Ends on the last back-facing camera; with none, the id stays 0.
            for (int i = 0; i < mCameraNum; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCurrentCameraId = i;
                }
            }

            if (mCamera == null) {
                try {
                    mCamera = Camera.open(mCurrentCameraId);
                } catch (RuntimeException e) {
                    Log.d(Const.TAG, e.toString());
                    finish();
                }
            }
        }
        // Runs before the surface exists, so CameraView already has its camera and owner when its
        // surface callbacks start the preview.
        mCameraView.setCamera(mCamera, mCurrentCameraId, this);

        mButtonReturn = findViewById(R.id.button_camera_return);
        mButtonReturn.setOnClickListener(this);

        mButtonChangeCamera = findViewById(R.id.button_camera_next);

        switch (mCameraNum) {
        case 0:
            Toast.makeText(this, R.string.camera_not_open, Toast.LENGTH_LONG)
                    .show();
            finish();
            break;
        case 1:
            mButtonChangeCamera.setVisibility(View.INVISIBLE);
            break;
        default:
            mButtonChangeCamera.setOnClickListener(this);
            break;
        }

        // Created once and kept in Global, so onClick can play button sounds on later visits too.
        if(Global.sm_SoundManager == null) {
            Global.sm_SoundManager = new MySoundManager(this);
            Global.sm_SoundManager.seLoad(this);
        }

    }

    @Override
    public void onDestroy() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;

        }
        Global.sm_GameReset = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_camera_return:
            Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
            Intent intent_cancel = new Intent();
            // Reports a cancel with an empty intent to the starting activity.
            setResult(RESULT_CANCELED, intent_cancel);
            finish();  
            break;

        case R.id.button_camera_next:
            // Only the OS_VERSION_23 path can switch, since only it opens cameras by id.
            if (_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_23) {
                Global.sm_SoundManager.sePlay(MySoundManager.BUTTON);
                if (mCamera != null) {
                    // The current camera is released before the next id is opened.
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                // Cycles through the ids; with 2 cameras, id 1 becomes (1 + 1) % 2 = 0.
                mCurrentCameraId = (++mCurrentCameraId) % mCameraNum;

                try {
                    mCamera = Camera.open(mCurrentCameraId);
                } catch (RuntimeException e) {
                    Log.d(Const.TAG, e.toString());
                    finish();
                }

                // The view restarts its preview with the new camera; if opening failed it gets
                // null and finishes the activity.
                mCameraView.changeCamera(mCamera, mCurrentCameraId);

            }
            break;

        default:
            break;
        }
    }

}
