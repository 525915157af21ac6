/*
 * Robolectric tests for the OCR translate screen, run against a local HTTP server whose base URL
 * is passed in the translate.host system property. setUp stores Spanish as the OCR source language
 * and English as the target, which gives the expected translation of the album picture. Camera
 * tests register a rear camera with ShadowCamera and fire the preview surface's callbacks by hand,
 * because Robolectric never creates a real surface. Work that finishes off the main thread is
 * awaited by idling the main looper in bounded polling loops. The helpers return false, null or an
 * unchanged fragment when a wait runs out, so the test's assertion reports the failure.
 */
package com.garmedor.translate.feature.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.popup.LanguagePrefs;

import com.garmedor.translate.feature.ocr.fragment.CameraFragment;
import com.garmedor.translate.feature.ocr.fragment.TransPhotoFragment;
import com.garmedor.translate.feature.search.SearchActivity;
import com.garmedor.translate.view.GraphicOverlay;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import language.translate.stylish.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import io.reactivex.plugins.RxJavaPlugins;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OcrTransActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        // Set before any activity is built so that the translation client created by the screen
        // uses this server.
        System.setProperty("translate.host", server.baseUrl());
        LanguagePrefs.Companion.setLanguageNameDetectionOcr("es");
        LanguagePrefs.Companion.setLanguageNameOnlineOcr("en");
    }

    @After
    public void tearDown() {
        // Cleared before the server stops so that no later test picks up the address of a stopped
        // server.
        System.clearProperty("translate.host");
        server.stop();
    }

    @Test
    public void rearCameraPreviewsAndAPhotoOpensThePhotoScreen() throws Exception {
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as rear-facing; the test then expects the screen to open
        // exactly that id.
        ShadowCamera.addCameraInfo(0, rear);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();

        assertTrue(takesAPhoto(activity));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_take_text).getVisibility());
    }

    @Test
    public void aCameraRefusedBeforeWorksWhenGrantedOnTheNewRequest() throws Exception {
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, rear);
        Application app = RuntimeEnvironment.getApplication();
        // With the rationale flag set and the permission not yet granted, setup() makes the
        // activity ask for the camera, and that request is captured on the next lines.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<OcrTransActivity> controller = Robolectric.buildActivity(OcrTransActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The pause, result and resume follow the order in which a real permission dialog
        // interrupts an activity, so the camera must start on resume after the grant and not only
        // on first launch.
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        assertTrue(takesAPhoto(controller.get()));
    }

    /** Shows the preview's surface, takes a photo and tells whether the photo screen replaced the camera. */
    private static boolean takesAPhoto(OcrTransActivity activity) throws Exception {
        // The preview container's first child is the SurfaceView that the camera fragment adds.
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Robolectric's fake holder never creates a surface by itself, so each registered
            // callback is told that it exists; the camera preview starts from there.
            callback.surfaceCreated(holder);
        }
        activity.findViewById(R.id.iv_take_photo).performClick();
        // The capture completes asynchronously, so the loop idles the main looper and sleeps for
        // at most 200 × 20 ms, about 4 s, until TransPhotoFragment replaces the camera.
        for (int i = 0; i < 200 && !(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TransPhotoFragment); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TransPhotoFragment;
    }

    @Test
    public void albumPictureShowsItsTextTranslatedAndABlankOneNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();
        // With Spanish as the source and English as the target, the one printed line "La casa es
        // grande" should come back as the single block "The house is big".
        assertEquals(Arrays.asList("The house is big"), blocksShownOver(activity, "La casa es grande"));
        activity.findViewById(R.id.iv_take_photo).performClick();
        // A picture with no text is expected to give an empty list; null would mean the wait ran
        // out.
        assertEquals(Arrays.asList(), blocksShownOver(activity, ""));
    }

    @Test
    public void swapArrowSwapsTheShownAndStoredLanguages() {
        // Each language pair holds the display name first and the language code second.
        String spanish = LanguagePrefs.Companion.getDetectionOcrLanguage().first;
        String english = LanguagePrefs.Companion.getOnlineOcrLanguage().first;
        OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();
        TextView source = activity.findViewById(R.id.detection_language);
        TextView target = activity.findViewById(R.id.translated_language);
        assertEquals(spanish, source.getText().toString());

        activity.findViewById(R.id.iv_change_arrow).performClick();
        assertEquals(english, source.getText().toString());
        assertEquals(spanish, target.getText().toString());
        // The swap has to change both the labels and the stored codes: source "es" and target "en"
        // become "en" and "es".
        assertEquals("en", LanguagePrefs.Companion.getDetectionOcrLanguage().second);
        assertEquals("es", LanguagePrefs.Companion.getOnlineOcrLanguage().second);
    }

    @Test
    public void sourceLabelOpensTheLanguagePicker() {
        OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();
        activity.findViewById(R.id.detection_language).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be started for a result with the activity's own request code, so that
        // the chosen language is routed back to this screen.
        assertEquals(OcrTransActivity.REQUEST_TESTING_CODE, picker.requestCode);
    }

    @Test
    public void aCaptureThatCannotBeSavedKeepsTheCamera() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        // An Rx error that reaches no subscriber goes to this handler instead of crashing the
        // test; an empty list afterwards shows the failed save was handled inside the chain.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            OcrTransActivity activity = Robolectric.buildActivity(OcrTransActivity.class).setup().get();
            // The capture cannot be written: the cache directory's place is taken by a file.
            File cache = activity.getExternalCacheDir();
            // Deleting the external cache directory and creating a plain file at its path makes
            // every write into that directory fail.
            assertTrue(cache.delete() && cache.createNewFile());
            activity.onPictureTaken(new byte[]{1, 2, 3}, 1080, 1920);
            // The loop idles the main looper for about 1 s in total, which gives the failed save
            // time to settle; the test then expects CameraFragment to still be shown.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(Arrays.asList(), undelivered);
            assertEquals(CameraFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getClass());
        } finally {
            // The reset runs in finally so the collecting handler never carries over into other
            // tests.
            RxJavaPlugins.reset();
        }
    }

    /** Picks a picture of the printed text from the album and returns the translations drawn over it. */
    private static List<String> blocksShownOver(OcrTransActivity activity, String text) throws Exception {
        // As wide as Glide's target (the screen's longer side), so that it is decoded unscaled: the
        // default graphics keep real pixels but do not resample them.
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The picture is 120 px high with black sans-serif text on white, drawn at x 20 and
        // baseline 70.
        BufferedImage picture = new BufferedImage(Math.max(screen.widthPixels, screen.heightPixels), 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, picture.getWidth(), 120);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        graphics.drawString(text, 20, 70);
        // The name carries the text length, so the two pictures of one test ("La casa es grande"
        // makes album17.jpg, the blank one makes album0.jpg) do not overwrite each other.
        File file = new File(activity.getCacheDir(), "album" + text.length() + ".jpg");
        ImageIO.write(picture, "jpg", file);

        // Pending main-thread work is drained first so the album button's handler is in place
        // before the click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_ablum).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album pick is answered as the gallery would answer it: RESULT_OK with the file's Uri
        // as the data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The photo screen recognises the picture as it is shown; each block is drawn once translated.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            ImageView image = activity.findViewById(R.id.iv_image);
            GraphicOverlay<?> overlay = activity.findViewById(R.id.graphicOverlay);
            if (image != null && image.getDrawable() != null) {
                // A fresh canvas on each pass lets the canvas shadow's text history count only
                // what this one draw produced.
                Canvas canvas = new Canvas(Bitmap.createBitmap(picture.getWidth(), 120, Bitmap.Config.ARGB_8888));
                overlay.draw(canvas);
                // The overlay is done once every graphic has drawn its text, so the drawn-text
                // count equals the overlay's graphic count; for a blank picture both are 0 as soon
                // as the image is shown.
                if (shadowOf(canvas).getTextHistoryCount() == overlay.count()) {
                    List<String> shown = new ArrayList<>();
                    for (int t = 0; t < overlay.count(); t++) {
                        shown.add(shadowOf(canvas).getDrawnTextEvent(t).text);
                    }
                    return shown;
                }
            }
            Thread.sleep(20);
        }
        // The loop allows about 500 × 20 ms, 10 s; null after that makes the caller's equality
        // check fail.
        return null;
    }
}
