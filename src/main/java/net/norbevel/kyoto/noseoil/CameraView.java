/*
 * Surface callbacks drive the camera: surfaceCreated attaches the preview display, and
 * surfaceChanged records the surface size and runs startCamera. startCamera picks the preview and
 * picture sizes, display rotation and focus mode, then starts the preview. setCamera must run
 * before those callbacks, because startCamera needs mOwner for the rotation; changeCamera repeats
 * both steps for a new camera. A touch calls takePicture, and setPhoto downsamples, rotates and
 * writes the result, recording its name in Global.
 */
package net.norbevel.kyoto.noseoil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows the camera preview and takes a picture on the first touch. It saves the JPEG to app
 * storage and, once saved, finishes the owning activity.
 */
public class CameraView extends SurfaceView implements
        SurfaceHolder.Callback, Camera.PictureCallback {

    /**
     * Static, so every instance shares the id that the orientation methods look up.
     */
    private static int mCameraId = 0;
    private Activity mOwner      = null;

    private SurfaceHolder mHolder  = null;
    private Camera mCamera = null;
    private Context mContext = null;

    /**
     * Set on touch and cleared in onPictureTaken, so only one capture is in flight at a time.
     */
    private boolean mIsTake = false;

    /**
     * Surface size from surfaceChanged; zero until then.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public CameraView(Context context) {
        super(context);
        init(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Push buffers are what older platform versions need for a camera preview surface.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera, int cameraId, Activity activity) {
        mCamera = camera;
        mCameraId = cameraId;
        mOwner = activity;
    }

    public void changeCamera(Camera camera, int cameraId) {
        mCamera = camera;
        mCameraId = cameraId;
        // Reattaches the display before restarting, and keeps the last surface size for size
        // selection.
        setCameraPreview();

        startCamera();
    }

    private void setCameraPreview() {
        // Returns quietly when there is no camera yet.
        if (mCamera == null || mHolder == null) return;

        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            // A camera that cannot show its preview is released and the activity closed.
            mCamera.release();
            mCamera = null;
            Log.d(Const.TAG,e.toString() );
            ((Activity)mContext).finish();
        }
    }

    private void startCamera() {
        // Without a camera there is nothing to show, so the else branch closes the activity.
        if (mCamera != null) {
            // Stopped first because the preview size is changed below.
            mCamera.stopPreview();

            Camera.Parameters params = mCamera.getParameters();

            // Both preview and picture sizes are chosen to match the surface's shape and size.
            List<Camera.Size> listSize = params.getSupportedPreviewSizes();
            Camera.Size bestPrevSize = getBestPreviewSize(listSize, mWidth, mHeight);
            params.setPreviewSize(bestPrevSize.width,
                    bestPrevSize.height);

            listSize = params.getSupportedPictureSizes();
            Camera.Size bestPictureSize = getBestPreviewSize(listSize, mWidth, mHeight);
            params.setPictureSize(bestPictureSize.width,
                    bestPictureSize.height);

            setCameraDisplayOrientation(mOwner, mCamera);

            // Auto focus is set only when listed, so setParameters only gets a mode the camera
            // reports.
            boolean isSupportedAutoFocus = false;
            List<String> supportedFocusMode = params.getSupportedFocusModes();
            if (supportedFocusMode != null) {
                for (String str : supportedFocusMode) {
                    if (str.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        isSupportedAutoFocus = true;
                    }
                }
            }
            if (isSupportedAutoFocus) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(params);

            mCamera.startPreview();
        } else {
            ((Activity)mContext).finish();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        setCameraPreview();
    }

    public void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
        mHolder = holder;
        // Stored before startCamera, which reads them for size selection.
        mWidth = width;
        mHeight = height;

        startCamera();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // Prefers a size with the surface's aspect ratio and the closest height;
    // otherwise falls back to the closest height, then the closest width.
    private Camera.Size getBestPreviewSize(List<Camera.Size> listPreviewSize, int w, int h)
    {
        // Returns null for a null list, and also for an empty one since no candidate is seen.
        if (listPreviewSize == null) {
            return null;
        }

        // Swapped so w is the longer side; a 1080x1920 portrait surface is treated as 1920x1080,
        // ratio 1.778.
        if (w < h) {
            int tmp = w;
            w = h;
            h = tmp;
        }

        float currRatio = (float) w / h;

        float fRatioTolerance = 0.05f;

        float minHeightDiff = Float.MAX_VALUE;
        float minWidthDiff = Float.MAX_VALUE;

        Camera.Size bestSize = null;
        int bestWidth = w;
        int bestHeight = h;

        for(Camera.Size curr :listPreviewSize) {

            float ratio = (float) curr.width / curr.height;

            float ratioDiff = Math.abs(ratio - currRatio);

            boolean isRatioClose = true;

            // Within 0.05 counts as the same shape: 1280x720 and 1920x1080 both match 1.778, while
            // 640x480 at 1.333 does not.
            if (fRatioTolerance < ratioDiff) {
                isRatioClose = false;
            }

            if (isRatioClose) {
                // Among matching shapes the nearest height wins; for a 1920x1080 surface that is
                // 1920x1080 with difference 0, ahead of 1280x720 with 360.
                if (Math.abs(curr.height - bestHeight) < minHeightDiff) {
                    bestSize = curr;
                    minHeightDiff = Math.abs(curr.height - bestHeight);
                }
            }
        }

        // Reached only when no size matched the shape, so minHeightDiff is still at its maximum
        // here.
        if (bestSize == null) {
            for(Camera.Size curr :listPreviewSize) {
                if (Math.abs(curr.height - bestHeight) < minHeightDiff) {
                    bestSize = curr;
                    minHeightDiff = Math.abs(curr.height - bestHeight);
                    // A new nearest height restarts the width comparison, so width only breaks
                    // ties among equal heights.
                    minWidthDiff = Float.MAX_VALUE;
                }
                else if (Math.abs(curr.height - bestHeight) == minHeightDiff){
                    if (Math.abs(curr.width - bestWidth) < minWidthDiff) {
                        bestSize = curr;
                        minWidthDiff = Math.abs(curr.width - bestWidth);
                    }
                }
            }
        }

        return bestSize;
    }

    private void setCameraDisplayOrientation(Activity activity, Camera camera) {
        camera.setDisplayOrientation(getCameraDisplayOrientation(activity));
    }

    private int getCameraDisplayOrientation(Activity activity) {
        // Both orientation methods turn the display rotation into 0, 90, 180 or 270 degrees,
        // leaving 0 for an unknown value.
        int rot = activity.getWindowManager().getDefaultDisplay().getRotation();

        int degree = 0;

        switch (rot) {
        case Surface.ROTATION_0:
            degree = 0;
            break;
        case Surface.ROTATION_90:
            degree = 90;
            break;
        case Surface.ROTATION_180:
            degree = 180;
            break;
        case Surface.ROTATION_270:
            degree = 270;
            break;
        default:
            break;
        }

        int result = 0;
        // Uses a fixed 90 degrees: rotation 0 gives 90 and rotation 90 gives 0; a build version
        // matching neither path leaves 0.
        if(_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_22)
            result = (360 + 90 - degree) % 360;
        else if (_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_23) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);

            // A front camera's preview is mirrored, so the sum is negated: sensor 270 at rotation
            // 0 gives 270, then (360 - 270) % 360 = 90. A back camera with sensor 90 at rotation
            // 90 gives (90 - 90 + 360) % 360 = 0.
            if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                result = (info.orientation + degree) % 360;
                result = (360 - result) % 360;
            }
            else
                result = (info.orientation - degree + 360) % 360;

        }

        return result;
    }

    /**
     * Same as the display rotation but without front-camera mirroring, since it rotates the saved
     * image rather than the preview; a front sensor at 270 gives 270 here where the display got
     * 90.
     */
    private int getCameraBitmapOrientation(Activity activity) {
        int rot = activity.getWindowManager().getDefaultDisplay().getRotation();

        int degree = 0;

        switch (rot) {
        case Surface.ROTATION_0:
            degree = 0;
            break;
        case Surface.ROTATION_90:
            degree = 90;
            break;
        case Surface.ROTATION_180:
            degree = 180;
            break;
        case Surface.ROTATION_270:
            degree = 270;
            break;
        default:
            break;
        }

        int result = 0;
        if(_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_22)
            result = (360 + 90 - degree) % 360;
        else if(_VersionInfo.getBuildVersion() == _VersionInfo.OS_VERSION_23) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId,info);

            result = (info.orientation - degree + 360) % 360;
        }

        return result;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera c) {
        boolean saved = setPhoto(data);

        // Restarted because the preview stops once a picture is taken.
        mCamera.startPreview();

        // Cleared even on failure so another touch can retry.
        mIsTake = false;

        Activity activity = (Activity)getContext();
        // A picture that could not be saved keeps the camera open for another try.
        if (!saved) {
            Toast.makeText(activity, R.string.camera_not_saved, Toast.LENGTH_LONG).show();
            return;
        }
        activity.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a fresh press starts a capture; true is returned so the view keeps receiving the
        // touch sequence.
        if (mIsTake == false && event.getAction() == MotionEvent.ACTION_DOWN) {
            mIsTake = true;
            mCamera.takePicture(null, null, this);
        }

        return true;
    }

    public boolean setPhoto(byte[] data) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names repeat within the same second, and MODE_PRIVATE then replaces the earlier file.
        String fileName = sdf.format(new Date());

        fileName = fileName + ".jpg";

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the full image is not allocated before
            // the sample size is known.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            options.inSampleSize = ImageResize(options, 720, 1280);

            options.inJustDecodeBounds = false;


            Matrix m = new Matrix();
            // Rotates the pixels by the bitmap orientation, so the saved file matches how the
            // device was held.
            m.setRotate(getCameraBitmapOrientation(this.mOwner));

            Bitmap bmpOriginal = BitmapFactory.decodeByteArray(data, 0,
                    data.length, options);

            Bitmap bmpRotated = Bitmap.createBitmap(bmpOriginal, 0, 0,
                    bmpOriginal.getWidth(), bmpOriginal.getHeight(), m, true);

            // createBitmap may hand back the same bitmap when no rotation is needed
            if (bmpRotated != bmpOriginal) {
                bmpOriginal.recycle();
            }

            FileOutputStream fileOutputStream = this.mContext
                    .openFileOutput(fileName, Context.MODE_PRIVATE);

            // compress reports a failed write, such as full storage, by returning false.
            boolean written = bmpRotated.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // Closed before the result is checked, so the stream is released on a failed write as
            // well.
            fileOutputStream.close();

            bmpRotated.recycle();
            if (!written) {
                throw new IOException("could not write " + fileName);
            }

            Global.sm_PhotoFileName = fileName;
            Global.sm_GameReset = true;
            Log.d(Const.TAG,fileName );
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            // A part written is no photo; the list and the game would show it.
            mContext.deleteFile(fileName);
            return false;
        }
    }

    /**
     * The sample factor comes from the shorter side. Landscape 3264x2448 compares height:
     * round(2448 / 1280) = 2. Portrait 2448x3264 compares width: round(2448 / 720) = 3. Images no
     * wider than 720 and no taller than 1280 keep 1.
     */
    public static int ImageResize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }
}
