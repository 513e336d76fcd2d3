package example.chatea.servicecamera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        activity = Robolectric.setupActivity(MainActivity.class);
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

    @Test
    public void savedVideosOpensThePicker() throws Exception {
        startHome();
        new File(HomeFragment.imagePath).delete();
        tap(R.id.saved_videos_button);
        assertEquals("No image saved.", ShadowToast.getTextOfLatestToast());

        new File(HomeFragment.imagePath).mkdirs();
        new File(HomeFragment.imagePath, "VID_1.mp4").createNewFile();
        tap(R.id.saved_videos_button);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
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
