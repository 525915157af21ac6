package com.garmedor.translate.feature.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.translate.feature.ocr.fragment.TransPhotoFragment;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class OcrTransActivityTest {

    @Test
    public void rearCameraPreviewsAndAPhotoOpensThePhotoScreen() throws Exception {
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, rear);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();

        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        activity.findViewById(R.id.iv_take_photo).performClick();
        for (int i = 0; i < 200 && !(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TransPhotoFragment); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TransPhotoFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_take_text).getVisibility());
    }
}
