package com.garmedor.translate.feature.ocr.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.text.TextRecognizer;
import com.garmedor.translate.feature.ocr.OcrGraphic;
import com.garmedor.translate.feature.ocr.OcrView;
import com.garmedor.translate.feature.ocr.TextDetectionProcessor;
import com.garmedor.translate.mvp.BaseFragmentTemp;
import com.garmedor.translate.view.CameraSource;
import com.garmedor.translate.view.CameraSourcePreview;
import com.garmedor.translate.view.GraphicOverlay;

import com.zk.libthirdsdk.utils.EventTracker;
import app.permission.PermissionHelper;

import java.io.IOException;

import language.translate.stylish.text.R;

/**
 * Camera fragment that previews the rear camera, can overlay translations of detected text blocks,
 * takes photos and picks images from the album.
 */
public class CameraFragment extends BaseFragmentTemp<TransPhotoPresenter> implements TransPhotoView, View.OnClickListener, CameraSource.PictureCallback {

    /**
     * The album flow runs through TransPhotoPresenter. A captured picture is forwarded to the
     * hosting activity, which must implement OcrView.
     */
    private static final String TAG = "OcrCaptureActivity";

    // Intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    // Permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private static final int RC_HANDLE_READ_EXTERNAL_STORAGE_PERM = 3;
    /**
     * Request code for the album picker.
     */
    private static final int SELECT_PHTO = 1002;



    public static final String AutoFocus = "AutoFocus";

    public static final String UseFlash = "UseFlash";
    public static final String TextBlockObject = "String";

    private CameraSource mCameraSource;

    private CameraSourcePreview mPreview;
    private GraphicOverlay<OcrGraphic> mGraphicOverlay;
    private TextDetectionProcessor mProxyDetector;

    private boolean flash_status;
    private ImageView iv_flash;
    private ImageView iv_take_photo;
    private ImageView iv_ablum;
    private ImageView iv_ar;
    private boolean enable_ar;




    /**
     * Creates the camera source with a text recognizer attached. A high preview resolution is used
     * so that small text can be detected.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getCurrentActivity().getApplicationContext();

        // A text recognizer is created to find text.  An associated processor instance
        // is set to receive the text recognition results and display graphics for each text block
        // on screen.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(context).build();
        // The processor starts disabled, so no overlay graphics appear until the AR button turns
        // it on.
        mProxyDetector = new TextDetectionProcessor(requireContext().getApplicationContext(), mGraphicOverlay);
        textRecognizer.setProcessor( mProxyDetector);

        // Requested preview size and rate. At 2 fps the recognizer gets at most two frames a
        // second.
        int width = 1280, heigth = 720;
        int fps  = 2;
        // Creates the camera.
        mCameraSource =  new CameraSource.CameraSourceBuilder(getCurrentActivity().getApplicationContext(), textRecognizer)
                .setFacing(0)
                .setRequestedPreviewSize(width, heigth)
                .setRequestedFps(((float) fps))
                .setFlashMode(useFlash? Camera.Parameters.FLASH_MODE_TORCH : null )
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null )
                .build();
    }

    /**
     * Restarts the camera.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before the camera permission is granted mCameraSource is null and nothing starts. The
        // source created in onRequestPermissionsResult is started here on the following resume.
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only the preview is stopped; the camera source is kept for the next onResume.
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the resources associated with the camera source, the associated detector, and the
     * rest of the processing pipeline.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_HANDLE_CAMERA_PERM) {
            // If the camera is refused, the user gets a toast and the app settings screen, and the
            // fragment finishes.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Camera permission granted - initialize the camera source");

                createCameraSource(true, false);
                return;
            }else {
                Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                        " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

                ToastUtils.showShort(R.string.take_photo_permisson_tip);

                PermissionHelper.INSTANCE.openAppDetailsSettings(getCurrentActivity());
                finish();
            }
        } else if (requestCode == RC_HANDLE_READ_EXTERNAL_STORAGE_PERM) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Camera permission granted - initialize the camera source");
                // With storage granted, the album opens right away. A refusal opens settings but
                // leaves the camera in place.
                goPhotoAlbum();
            } else {
                Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                        " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

                ToastUtils.showShort(R.string.take_sdcard_permisson_tip);

                PermissionHelper.INSTANCE.openAppDetailsSettings(getCurrentActivity());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                requireContext().getApplicationContext() );
        // The error dialog is only shown; the start below is still attempted without Play
        // services.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(getCurrentActivity(), code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // After a failed start, the source is released and nulled. Flash and capture then
                // do nothing, and nothing here creates the source again.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Tap handling; taps are never consumed.
     */
    private boolean onTap(float rawX, float rawY) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result with data is treated as an album pick; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                getImage(data.getData());
            }
        }
    }

    private <T extends View> T findViewById(@IdRes int id) {
        // Looks up views inside the fragment's root view, which has to be inflated before
        // findViews runs.
        return view.findViewById(id);
    }

    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // The fragment asks for itself, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
    }


    /**
     * Requests permission to read external storage.
     */
    private void requestReadSdcardPermission() {
        Log.w(TAG, "ReadSdcard permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(permissions, RC_HANDLE_READ_EXTERNAL_STORAGE_PERM);
            return;
        }

        requestPermissions(permissions, RC_HANDLE_READ_EXTERNAL_STORAGE_PERM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_flash:
                openOrCloseFlash();
                break;
            case R.id.iv_take_photo:
                EventTracker.logEvent("apptrans_41");
                takePhoto();
                break;
            case R.id.iv_ablum:
                EventTracker.logEvent("apptrans_38");
                // READ_EXTERNAL_STORAGE must be granted before the album picker opens.
                if (ContextCompat.checkSelfPermission(getCurrentActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    goPhotoAlbum();
                } else {
                    requestReadSdcardPermission();
                }
                break;
            case R.id.iv_ar:
                EventTracker.logEvent("apptrans_40");
                enableArTrans();
                break;
        }
    }

    // 启动方法
    public static CameraFragment newInstance() {
        // An empty argument bundle; the fragment reads no arguments.
        Bundle data = new Bundle();
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(data);
        return fragment;
    }

    private void openOrCloseFlash(){
        if (mCameraSource == null){
            return;
        }

        // flash_status true means the next tap sets torch mode. It starts false, so the first tap
        // sets the mode to off. If setFlashMode throws, the icon and flag stay unchanged.
        try {
            if (flash_status){
                mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                iv_flash.setImageResource(R.drawable.icon_flash_off);
                flash_status = false;
            } else {
                mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                iv_flash.setImageResource(R.drawable.icon_flash_on);
                flash_status = true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    private void enableArTrans(){
        try {
            if (enable_ar){
                iv_ar.setImageResource(R.drawable.icon_martian_close);
                enable_ar = false;
            } else {
                iv_ar.setImageResource(R.drawable.icon_martian_open);
                enable_ar = true;
            }

            // Clearing the overlay removes graphics from the previous state. While disabled, the
            // processor also clears it on every frame.
            mProxyDetector.setEnabled(enable_ar);
            mGraphicOverlay.clear();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void goPhotoAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHTO);
    }

    private void getImage(Uri url) {
        ((OcrView)getCurrentActivity()).fromPhoto(url.toString());
    }



    private void takePhoto(){
        if (mCameraSource == null){
            return;
        }

        try{
            // No shutter callback is used. The result comes back to onPictureTaken.
            mCameraSource.takePicture(null, this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void findViews() {
        mPreview = (CameraSourcePreview) view.findViewById(R.id.preview);
        mGraphicOverlay =  (GraphicOverlay<OcrGraphic>) findViewById(R.id.graphicOverlay);

        iv_flash =  findViewById(R.id.iv_flash);
        iv_take_photo =  findViewById(R.id.iv_take_photo);
        iv_ablum =  findViewById(R.id.iv_ablum);
        iv_ar =  findViewById(R.id.iv_ar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void setListeners() {
        iv_flash.setOnClickListener(this);
        iv_take_photo.setOnClickListener(this);
        iv_ablum.setOnClickListener(this);
        iv_ar.setOnClickListener(this);

    }

    @Override
    protected void setupViews() {
        // Set good defaults for capturing text.
        boolean autoFocus = true;
        // The camera source is only built if the permission is already held; otherwise it is built
        // after the permission result.
        boolean useFlash = false;

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            requestCameraPermission();
        }

    }

    @NonNull
    @Override
    protected TransPhotoPresenter createPresenter() {
        return new TransPhotoPresenter(this);
    }

    @Override
    public void onPictureTaken(byte[] data) {
        try{
            ((OcrView)getCurrentActivity()).onPictureTaken(data, mPreview.getWidth(), mPreview.getHeight());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
