/*
 * Wraps the legacy camera API for a vision Detector. The builder sets the requested facing, size,
 * frame rate and modes. start opens the matching camera with the closest supported settings, and a
 * preview callback stores each NV21 frame in pendingFrame. A worker thread waits on frameLock,
 * takes the newest frame and passes it to the detector with the computed rotation. cameraLock
 * guards the camera and the thread, and frameLock guards the frame hand-off.
 */
package com.garmedor.translate.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs one camera (android.hardware.Camera): shows its preview on a surface and hands the latest
 * preview frame to a detector on its own thread, dropping frames while the detector is busy.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    private final Context context;
    private final Detector<?> detector;
    /**
     * Where both locks are held, cameraLock is taken first (start, stop); the worker and the
     * preview callback take only frameLock.
     */
    private final Object cameraLock = new Object();
    private final Object frameLock = new Object();
    private int facing = CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String flashMode;
    private String focusMode;
    /**
     * Set by start and cleared by stop; while it is non-null, start does nothing.
     */
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private Thread processingThread;
    private boolean active;
    /**
     * Holds only the newest frame. A frame that arrives before the worker takes the previous one
     * replaces it, which is how frames are dropped while the detector is busy.
     */
    private byte[] pendingFrame;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * The builder writes straight into one CameraSource, so build returns that same instance each
     * time, and later setter calls still change it.
     */
    public static class CameraSourceBuilder {
        private final CameraSource source;

        public CameraSourceBuilder(Context context, Detector<?> detector) {
            source = new CameraSource(context, detector);
        }

        public CameraSourceBuilder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public CameraSourceBuilder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public CameraSourceBuilder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSourceBuilder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /**
     * active is set before the worker starts, so its first check does not see false and exit at
     * once.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            synchronized (frameLock) {
                active = true;
            }
            processingThread = new Thread(this::processFrames, "CameraSource");
            processingThread.start();
        }
        return this;
    }

    /**
     * Order matters here. Clearing active and notifying wakes a waiting worker so that join can
     * return, and the camera is released only after the worker has ended.
     */
    public void stop() {
        synchronized (cameraLock) {
            synchronized (frameLock) {
                active = false;
                pendingFrame = null;
                frameLock.notifyAll();
            }
            if (processingThread != null) {
                try {
                    // processFrames takes only frameLock, so joining while holding cameraLock does
                    // not wait on that lock.
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        // stop ends the worker before the detector is released, so no frame reaches a released
        // detector; cameraLock is reentrant, so stop's own lock does not block.
        synchronized (cameraLock) {
            stop();
            detector.release();
        }
    }

    /** {width, height} of the preview frames, 0 before the camera started. */
    public int[] getPreviewSize() {
        return new int[]{previewWidth, previewHeight};
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * The mode is kept for the next start even when the camera is closed or does not support the
     * mode; it is applied at once only if the open camera lists it.
     */
    public void setFlashMode(String mode) {
        synchronized (cameraLock) {
            flashMode = mode;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (isSupported(mode, parameters.getSupportedFlashModes())) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    /** Takes a picture; the JPEG goes to the callback and the preview goes on. */
    public void takePicture(final ShutterCallback shutter, final PictureCallback picture) {
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            // The third callback receives the JPEG. Preview stops after a picture, so it is
            // restarted here unless stop ran in the meantime. With no camera, nothing happens and
            // no callback fires.
            camera.takePicture(shutter == null ? null : shutter::onShutter, null, (data, taken) -> {
                if (picture != null) {
                    picture.onPictureTaken(data);
                }
                synchronized (cameraLock) {
                    if (camera != null) {
                        camera.startPreview();
                    }
                }
            });
        }
    }

    private Camera createCamera() throws IOException {
        int id = cameraIdFor(facing);
        if (id == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened = Camera.open(id);
        Camera.Parameters parameters = opened.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewSize(previewWidth, previewHeight);
        } else {
            previewWidth = parameters.getPreviewSize().width;
            previewHeight = parameters.getPreviewSize().height;
        }
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (isSupported(focusMode, parameters.getSupportedFocusModes())) {
            parameters.setFocusMode(focusMode);
        }
        if (isSupported(flashMode, parameters.getSupportedFlashModes())) {
            parameters.setFlashMode(flashMode);
        }
        rotation = setRotation(opened, parameters, id);
        // All parameter changes go in with this single setParameters call, after the rotation has
        // been set on them.
        opened.setParameters(parameters);
        // Runs for each preview frame. It only stores the buffer and wakes the worker, so the
        // preview callback never waits for the detector.
        opened.setPreviewCallback((data, cam) -> {
            synchronized (frameLock) {
                pendingFrame = data;
                frameLock.notifyAll();
            }
        });
        return opened;
    }

    private void processFrames() {
        while (true) {
            byte[] data;
            synchronized (frameLock) {
                // Sleeps until a frame arrives or stop clears active; the loop also guards against
                // spurious wakeups.
                while (active && pendingFrame == null) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!active) {
                    return;
                }
                data = pendingFrame;
                pendingFrame = null;
            }
            try {
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                        .setRotation(rotation)
                        .build());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static int cameraIdFor(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The score is the sum of the width and height gaps. For 1024x768, 1280x720 scores
                // 304 and 960x720 scores 112, so 960x720 wins. Ties keep the earlier size, and a
                // null list gives null.
                int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        // Fps ranges come in thousandths of a frame per second, so 30 fps becomes 30000;
        // [30000,30000] scores 0 and beats [15000,30000] at 15000.
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(wanted - range[0]) + Math.abs(wanted - range[1]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private static boolean isSupported(String mode, List<String> modes) {
        // A null mode, as left by a builder that never called that setter, is never applied, so
        // the camera keeps its own default.
        return mode != null && modes != null && modes.contains(mode);
    }

    /** Turns preview and pictures to the display; returns the frame rotation in quarter turns. */
    private int setRotation(Camera opened, Camera.Parameters parameters, int id) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int angle;
        int displayAngle;
        if (info.facing == CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the display angle is reversed. For example,
            // orientation 270 with display rotation 0 gives angle 270, display angle 90 and frame
            // rotation 3.
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            // For the back camera, orientation 90 with display rotation 0 gives 90 for both angles
            // and frame rotation 1; adding 360 keeps the result non-negative.
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        opened.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
        return angle / 90;
    }
}
