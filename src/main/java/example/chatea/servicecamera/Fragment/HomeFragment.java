/*
 * Runs the main screen. It lets the user pick the front or back camera, starts or stops a
 * recording through CameraService, and opens saved videos. Taps reach onClick, which calls
 * startRecording or stopRecording. These send a ResultReceiver, and its result sets mRecording and
 * the button icon. A broadcast with action "broadcastkey" also redraws the icon from
 * MyService.isbroadcast. The screen shares static state with MainActivity (showback, linearLayout)
 * and shows Globalclass's preloaded interstitial on camera switches.
 */
package example.chatea.servicecamera.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera.CameraInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import example.chatea.servicecamera.Activity.MainActivity;
import example.chatea.servicecamera.CameraService;
import example.chatea.servicecamera.Databases.SharedPref;
import example.chatea.servicecamera.Globalclass;
import example.chatea.servicecamera.MyService;
import example.chatea.servicecamera.R;
import example.chatea.servicecamera.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener {


    public Button mRecordingButton, savedVideosButton;
    /**
     * Kept in step with the button icon by setRecording; on newer Android versions onClick also
     * checks MyService.isbroadcast.
     */
    public boolean mRecording;
    /**
     * True while a start or stop request waits for its result; any second request in that time is
     * dropped.
     */
    public boolean mHandlingEvent;
    public ImageButton mFrontRadioButton, mBackRadioButton;

    /**
     * False by default, so recording uses the back camera until the front button is tapped.
     */
    boolean frontcamera = false;
    String currentdate, currenttime;

    String newgettime;

    Timer t;
    String getdate;
    String gettime;
    int getduration;
    public static String folderName = "MyCameraApp";
    /**
     * Built once when the class loads, from the external storage root; SCAN_DIR is the same
     * string.
     */
    public static String imagePath = Environment.getExternalStorageDirectory() + "/" + folderName + "/";
    public static final String SCAN_DIR = imagePath;
    SharedPref sharedprefs;
    Globalclass globalclass;
    // Result toasts use it, as the answer may come after the fragment has left its activity.
    Context appContext;
    TimerTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.showback = true;
        MainActivity.linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        t = new Timer();
        mFrontRadioButton = view.findViewById(R.id.front_camera_radio_button);
        mBackRadioButton = view.findViewById(R.id.back_camera_radio_button);

        mRecordingButton = view.findViewById(R.id.recording_button);
        savedVideosButton = view.findViewById(R.id.saved_videos_button);
        sharedprefs = new SharedPref(getActivity());
        appContext = getActivity().getApplicationContext();
        globalclass = new Globalclass();
        // The receiver only redraws the recording button; it is unregistered in onDestroy.
        getActivity().registerReceiver(recordingStateReceiver, new IntentFilter(
                "broadcastkey"));
        // When Util reports no front-facing camera, its button is hidden; the back camera check
        // below works the same way.
        if (!Util.isCameraExist(CameraInfo.CAMERA_FACING_FRONT)) {
            mFrontRadioButton.setVisibility(View.GONE);
            mFrontRadioButton.setBackgroundResource(R.drawable.bottombutton);

        }
        if (!Util.isCameraExist(CameraInfo.CAMERA_FACING_BACK)) {
            mBackRadioButton.setVisibility(View.GONE);
            mBackRadioButton.setBackgroundResource(R.drawable.bottombutton);


        }


        // Check if this device has a camera
        if (!Util.isCameraExist(getActivity())) {
            // No camera at all: every camera control is hidden and the notice is shown instead.
            mFrontRadioButton.setVisibility(View.GONE);
            mBackRadioButton.setVisibility(View.GONE);
            mRecordingButton.setVisibility(View.GONE);
            TextView noCameraTextView = view.findViewById(R.id.no_camera_text_view);
            noCameraTextView.setVisibility(View.VISIBLE);
        }
        mFrontRadioButton.setOnClickListener(this);
        mRecordingButton.setOnClickListener(this);
        mBackRadioButton.setOnClickListener(this);
        savedVideosButton.setOnClickListener(this);
        Date currtime = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        // 12-hour clock with an AM/PM marker, for example 09:05 PM.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        currenttime = df.format(currtime.getTime());

        Date date = c.getTime();
        DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        currentdate = formater.format(date);


        // Loads the stored date, time and duration; the time is padded by breakTime.
        getallvalues();
        //Logs an app event.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "index screen");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        firebaseanalytics("drawer click", "drawer item click");

        return view;
    }

    /**
     * The action argument becomes the event name, and key is sent as its single "value" parameter.
     */
    public void firebaseanalytics(String key, String action) {
        //Logs an app event.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("value", key);
        mFirebaseAnalytics.logEvent(action, params);
    }

    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(recordingStateReceiver);

    }

    BroadcastReceiver recordingStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The icon comes from the static MyService.isbroadcast, not from the intent's
            // contents.
            if (MyService.isbroadcast) {
                mRecordingButton.setBackgroundResource(R.drawable.pause);
            } else {
                mRecordingButton.setBackgroundResource(R.drawable.play);
            }

        }
    };


    @Override
    public void onResume() {
        super.onResume();

        getActivity().registerReceiver(recordingStateReceiver, new IntentFilter(
                "broadcastkey"));


        // Restores the back bar that AboutsusFragment hides.
        MainActivity.showback = true;
        MainActivity.linearLayout.setVisibility(View.VISIBLE);

    }


    public void startRecording() {
        if (mHandlingEvent) {
            return;
        }

        mHandlingEvent = true;

        // new Handler() binds to the calling thread's looper, so the result arrives on the UI
        // thread, which may touch the views.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Order matters: the icon is first set to recording, and
                // handleStartRecordingResult switches it back to play when resultCode is not 0.
                setRecording(true);
                handleStartRecordingResult(resultCode, resultData);
                // The flag is cleared only once the service answers, so taps in between are
                // ignored.
                mHandlingEvent = false;
            }
        };

        if (frontcamera) {
            CameraService.startToStartRecording(getActivity(), CameraInfo.CAMERA_FACING_FRONT, resultReceiver);

        } else if (frontcamera) {
            throw new IllegalStateException("Must choose a camera for recording");
        } else {
            CameraService.startToStartRecording(getActivity(), CameraInfo.CAMERA_FACING_BACK, resultReceiver);
        }
    }

    public void stopRecording() {
        if (mHandlingEvent) {
            return;
        }

        mHandlingEvent = true;

        // Same pattern as startRecording: mark stopped first, then let the result handler correct
        // the state.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                setRecording(false);
                handleStopRecordingResult(resultCode, resultData);
                mHandlingEvent = false;
            }
        };
        CameraService.startToStopRecording(getActivity(), resultReceiver);


    }


    /**
     * Single place that keeps mRecording and the pause/play icon consistent.
     */
    private void setRecording(boolean recording) {


        if (recording) {
            mRecording = true;
            mRecordingButton.setBackgroundResource(R.drawable.pause);


        } else {
            mRecording = false;
            mRecordingButton.setBackgroundResource(R.drawable.play);

        }

    }

    private void handleStartRecordingResult(int resultCode, Bundle resultData) {
        // 0: recording started successfully
        if (resultCode == 0) {

            Toast.makeText(appContext, "Start recording...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(appContext, "Start recording failed...", Toast.LENGTH_SHORT).show();
            setRecording(false);
        }
    }

    private void handleStopRecordingResult(int resultCode, Bundle resultData) {
        // 0: stopped successfully, 5: stop requested without a running recording
        if (resultCode == 0) {
            // The service returns the saved file path under the key "recordedVideoPath".
            String recordedVideoPath = resultData.getString("recordedVideoPath");
            Toast.makeText(appContext, "Record succeed, file saved in " + recordedVideoPath, Toast.LENGTH_LONG).show();

        } else if (resultCode == 5) {
            // Code 5 leaves the screen in the stopped state set just before.
            Toast.makeText(appContext, "Stop recording failed...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(appContext, "Recording failed...", Toast.LENGTH_SHORT).show();
            // Any other code puts the screen back into recording, undoing the setRecording(false)
            // made in the receiver.
            setRecording(true);
        }
    }

    MediaScannerConnection conn;

    public void showSavedGallery() {
        // File.list gives null when the folder is missing or unreadable and has no set order, so
        // the chosen entry is the last one listed, not necessarily the newest.
        String[] files = new File(SCAN_DIR).list();
        if (files != null) {


            if (files.length > 0) {
                final String path = SCAN_DIR + files[files.length - 1];

                // Kept in a field so both callbacks can reach the connection and release it.
                conn = new MediaScannerConnection(getActivity(),
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                                // The picker opens as soon as the scanner connects.
                                conn.scanFile(path, null);
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivity(intent);
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                                // The picker is already open; the scan only releases the
                                // connection.
                                conn.disconnect();
                                // Dropping the reference lets a later tap create a fresh
                                // connection.
                                conn = null;
                            }
                        });
                conn.connect();


            } else {
                Toast.makeText(getActivity(), "No image saved.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "No image saved.", Toast.LENGTH_SHORT).show();
        }
    }

    public void getallvalues() {

        getdate = sharedprefs.getdate();
        gettime = sharedprefs.gettime();
        getduration = sharedprefs.getduration();
        newgettime = breakTime(gettime);
    }

    /**
     * Splits on ':' and zero-pads: "9:30" becomes "09:30", while the default "10:10" is unchanged.
     * A three-character second part also gets a leading zero. The input must contain a colon, or
     * parts[1] does not exist.
     */
    private String breakTime(String getinput) {
        String[] parts = getinput.split(":");
        if (parts[0].length() == 1) {
            parts[0] = "0" + parts[0];
        }
        if (parts[1].length() == 3) {
            parts[1] = "0" + parts[1];
        }
        String getoutput = parts[0] + ":" + parts[1];
        Log.e("NewTime", getoutput);
        return getoutput;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.back_camera_radio_button:


                // A preloaded interstitial is shown whenever the camera is switched, if it reports
                // loaded.
                if (Globalclass.mPreLoadIntersitial.getAd().isLoaded()) {
                    Globalclass.mPreLoadIntersitial.getAd().show();
                }
                frontcamera = false;
                mFrontRadioButton.setBackgroundResource(R.drawable.bottombutton);
                mBackRadioButton.setBackgroundResource(R.drawable.bottombuttonselected);
                firebaseanalytics("back camera button", "back camera");


                break;
            case R.id.front_camera_radio_button:
                if (Globalclass.mPreLoadIntersitial.getAd().isLoaded()) {
                    Globalclass.mPreLoadIntersitial.getAd().show();
                }

                frontcamera = true;
                mFrontRadioButton.setBackgroundResource(R.drawable.bottombuttonselected);
                mBackRadioButton.setBackgroundResource(R.drawable.bottombutton);

                if (Globalclass.mPreLoadIntersitial.getAd().isLoaded()) {
                    Globalclass.mPreLoadIntersitial.getAd().show();
                }
                firebaseanalytics("front camera button", "front camera");
                break;
            case R.id.recording_button:
                // From Android M on, a tap without all four permissions only asks for them, so the
                // user must tap again to record.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                        ActivityCompat.requestPermissions((Activity) getContext(), PERMISSIONS, 1);
                    } else {
                        // Either flag showing an active recording makes the tap a stop. The icon
                        // changes at once, before the service replies.
                        if (!mRecording && (!MyService.isbroadcast)) {
                            startRecording();
                            mRecordingButton.setBackgroundResource(R.drawable.pause);
                        } else {
                            stopRecording();
                            mRecordingButton.setBackgroundResource(R.drawable.play);

                        }

                    }

                } else {


                    // Before Android M, only the local mRecording flag decides between start and
                    // stop.
                    if (mRecording) {
                        stopRecording();
                        mRecordingButton.setBackgroundResource(R.drawable.play);

                    } else {
                        startRecording();
                        mRecordingButton.setBackgroundResource(R.drawable.pause);

                    }
                }
                // Logged on every tap, including one that only asked for permissions.
                firebaseanalytics("start camera button", "start camera");
                break;
            case R.id.saved_videos_button:
                showSavedGallery();
                break;

        }
    }
}
