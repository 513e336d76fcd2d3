package example.chatea.servicecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import example.chatea.servicecamera.Activity.MainActivity;
import example.chatea.servicecamera.Databases.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void deliverAlarm() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent myService = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), myService.getComponent().getClassName());
        Robolectric.buildService(MyService.class, myService).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmRecordsForTheStoredMinutes() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        new SharedPref(app).setduration(1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        deliverAlarm();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Recording has been started", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("sendfromnotification", 0));
        assertTrue(MyService.isbroadcast);
        assertEquals(R.drawable.pause, shadowOf(activity.findViewById(R.id.recording_button).getBackground()).getCreatedFromResId());

        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<CameraService> camera = Robolectric.buildService(CameraService.class, start).create();
        camera.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Start recording...", ShadowToast.getTextOfLatestToast());

        // The Timer stops the recording after the stored minute, on its own thread.
        Intent stop = null;
        long deadline = System.currentTimeMillis() + 75_000;
        while (stop == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            stop = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the Timer asks CameraService to stop", stop);
        assertFalse(MyService.isbroadcast);
        camera.withIntent(stop).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Record succeed, file saved in "));
        assertEquals(R.drawable.play, shadowOf(activity.findViewById(R.id.recording_button).getBackground()).getCreatedFromResId());
    }

    @Test
    public void durationZeroRecordsNothing() {
        deliverAlarm();

        assertEquals("Duration is 0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
