package example.chatea.servicecamera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import example.chatea.servicecamera.Activity.MainActivity;
import example.chatea.servicecamera.CameraService;
import example.chatea.servicecamera.R;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View view;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private void tap(int id) {
        view.findViewById(id).performClick();
    }

    private int backgroundOf(int id) {
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Runs the CameraService request that the last tap sent and delivers its answer. */
    private ServiceController<CameraService> runCameraService(ServiceController<CameraService> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(CameraService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private void grantRecordingPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void showsOneButtonForEachCamera() {
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        startHome();

        assertEquals(View.GONE, view.findViewById(R.id.front_camera_radio_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.back_camera_radio_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.recording_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.no_camera_text_view).getVisibility());
    }

    @Test
    public void noCameraHidesTheButtons() {
        ShadowCamera.clearCameraInfo();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        startHome();

        assertEquals(View.GONE, view.findViewById(R.id.back_camera_radio_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.recording_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_camera_text_view).getVisibility());
    }

    @Test
    public void chosenCameraRecords() {
        grantRecordingPermissions();
        startHome();

        tap(R.id.front_camera_radio_button);
        assertEquals(R.drawable.bottombuttonselected, backgroundOf(R.id.front_camera_radio_button));
        assertEquals(R.drawable.bottombutton, backgroundOf(R.id.back_camera_radio_button));
        tap(R.id.recording_button);
        runCameraService(null);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        tap(R.id.back_camera_radio_button);
        assertEquals(R.drawable.bottombutton, backgroundOf(R.id.front_camera_radio_button));
        assertEquals(R.drawable.bottombuttonselected, backgroundOf(R.id.back_camera_radio_button));
    }

    @Test
    public void recordThenStopSavesTheFile() {
        grantRecordingPermissions();
        startHome();

        tap(R.id.recording_button);
        ServiceController<CameraService> service = runCameraService(null);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Start recording...", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pause, backgroundOf(R.id.recording_button));

        tap(R.id.recording_button);
        controller.pause().stop().destroy();
        runCameraService(service);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Record succeed, file saved in " + HomeFragment.imagePath));
        assertTrue(toast, toast.endsWith(".mp4"));
        assertEquals(R.drawable.play, backgroundOf(R.id.recording_button));
    }

    @Test
    public void recordingErrors() {
        startHome();
        tap(R.id.recording_button);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        grantRecordingPermissions();
        ShadowCamera.clearCameraInfo();
        tap(R.id.recording_button);
        runCameraService(null);
        assertEquals("Start recording failed...", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play, backgroundOf(R.id.recording_button));

        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).stopRecording();
        runCameraService(null);
        assertEquals("Stop recording failed...", ShadowToast.getTextOfLatestToast());
    }

    /** The device's media store: a scan indexes the file and answers with its uri. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void savedVideosOpensThePickerOnce() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        startHome();
        new File(HomeFragment.imagePath).delete();
        tap(R.id.saved_videos_button);
        assertEquals("No image saved.", ShadowToast.getTextOfLatestToast());

        new File(HomeFragment.imagePath).mkdirs();
        new File(HomeFragment.imagePath, "VID_1.mp4").createNewFile();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        tap(R.id.saved_videos_button);
        // The scan answers on a background thread; it is done when the connection is released.
        for (int i = 0; i < 500 && home.conn != null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eventsGoToAnalytics() {
        startHome();
        tap(R.id.front_camera_radio_button);

        String log = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            log += item.msg + "\n";
        }
        assertTrue(log, log.contains("view_item"));
        assertTrue(log, log.contains("front camera"));
    }
}
