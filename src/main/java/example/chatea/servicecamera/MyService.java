package example.chatea.servicecamera;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import example.chatea.servicecamera.Activity.MainActivity;
import example.chatea.servicecamera.Databases.SharedPref;
import example.chatea.servicecamera.Fragment.HomeFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service
{
    int durationtoplay;
    long millis;
    HomeFragment home;
    boolean dateisequal,timeisequal;
    String currentdate,currenttime,getdate,gettime,newgettime;
    int getduration;
    public boolean mHandlingEvent;
    boolean mAllowRebind;
    int mStartMode;
    public boolean mRecording;
    SharedPref sharedprefs;
    IBinder mBinder;
    Context context=this;
    boolean frontcamera=false;
    Timer t;
    TimerTask task;
    /**
     * Static so other components can read it without binding. It is true from recording start
     * until the timer stops it.
     */
    public static boolean isbroadcast;
    @Override
    public void onCreate()
    {
        home=new HomeFragment();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Must exist before startScheduledRecording(), since getallvalues() reads from it.
        sharedprefs=new SharedPref(context);
        startScheduledRecording();

        return mStartMode;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public void onDestroy() {

    }


    private void startScheduledRecording()
    {
        // The service is starting, due to a call to startService()
        getallvalues();
        if(getduration>0)
        {

                durationtoplay=getduration;
                // Minutes to milliseconds. For example, 5 gives 5*60*1000 = 300000. The product is
                // computed in int and only then widened, so durations above 35791 minutes wrap
                // around.
                millis=durationtoplay*60*1000;
                // With getduration already above 0, this fails only when the int product wrapped.
                if(millis>0)
                {

                    try
                    {
                        // The flag is set before the broadcast so receivers that read it see the
                        // new state.
                        isbroadcast=true;
                        Intent broadcast=new Intent("broadcastkey");
                        sendBroadcast(broadcast);
                        startRecording();
                        Timer myTimer = new Timer();
                        // The task runs once, after millis, on the Timer's own thread rather than
                        // the main thread.
                        myTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Same order as the start: the state is cleared and announced,
                                // then recording is stopped.
                                mRecording = false;
                                isbroadcast=false;
                                Intent broadcast=new Intent("broadcastkey");
                                sendBroadcast(broadcast);

                                stopRecording();
                                // The task runs only once, so its Timer thread is ended here.
                                myTimer.cancel();

                            }
                        },millis);

                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    Toast.makeText(context,"Duration is 0",Toast.LENGTH_SHORT).show();
                }
                // Shown whether or not recording was started.
                Toast.makeText(context,"service is started",Toast.LENGTH_SHORT).show();


        }
        else
        {
            Toast.makeText(context,"Duration is 0",Toast.LENGTH_SHORT).show();
        }


    }
    private void handleStartRecordingResult(int resultCode, Bundle resultData) {
        // Result code 0 means the camera reported success.
        if (resultCode == 0) {
            Toast.makeText(context,"Start recording...",Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(context,"Start recording failed...",Toast.LENGTH_SHORT).show();

        }
    }
    public void startRecording() {
        // mHandlingEvent acts as a busy flag. A start or stop requested while another is pending
        // is dropped. Only the ResultReceiver callback clears it.
        if (mHandlingEvent) {
            return;
        }
        mHandlingEvent = true;
        // The Handler binds to the calling thread's looper, so onReceiveResult runs on that
        // thread.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                handleStartRecordingResult(resultCode, resultData);
                mHandlingEvent = false;
            }
        };

        // The front camera when frontcamera is set, otherwise the back. frontcamera starts false.
        if(frontcamera)
        {
            CameraService.startToStartRecording(MyService.this,
                           CameraInfo.CAMERA_FACING_FRONT,
                            resultReceiver);
        }
        else
        {
            if (frontcamera) {
                throw new IllegalStateException("Must choose a camera for recording");
            }
            CameraService.startToStartRecording(MyService.this,
                    CameraInfo.CAMERA_FACING_BACK,
                    resultReceiver);
        }

    }

    public void stopRecording() {
        if (mHandlingEvent) {
            return;
        }
        mHandlingEvent = true;
        ResultReceiver resultReceiver = new ResultReceiver(new Handler(getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                handleStopRecordingResult(resultCode, resultData);
                mHandlingEvent = false;
            }
        };
        CameraService.startToStopRecording(MyService.this, resultReceiver);
    }
    private void handleStopRecordingResult(int resultCode, Bundle resultData) {
        // Code 0 carries the saved file path under "recordedVideoPath". Code 5 is reported as a
        // stop failure, and any other code as a recording failure.
        if (resultCode == 0) {
            String path = resultData.getString("recordedVideoPath");
            Toast.makeText(context,"Record succeed, file saved in " + path,Toast.LENGTH_LONG).show();

        } else if (resultCode == 5) {
            Toast.makeText(context,"Stop recording failed...",Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(context,"Recording failed...",Toast.LENGTH_SHORT).show();


        }

    }


    private void writeLine(final String message) {
        // Posting to the main looper lets this be called from any thread.
        Handler mainThread = new Handler(getApplicationContext().getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyService.this.getApplicationContext(),
                        message,
                        Toast.LENGTH_SHORT).show();
            }


        });

    }
    private void addNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Notifications Example")
                        .setContentText("This is a test notification");

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 0 differs from the alarm's ID 2, so neither notification replaces the other.
        manager.notify(0, builder.build());
    }


    public void getallvalues()
    {
        getdate=sharedprefs.getdate();
        gettime=sharedprefs.gettime();
        getduration=sharedprefs.getduration();
        // gettime must contain ':', otherwise breakTime throws.
        newgettime=breakTime(gettime);

    }







    /**
     * Pads a one-digit first part, so "9:30" becomes "09:30". A three-character second part gets a
     * leading "0", and other lengths pass through unchanged. Anything after a second colon is
     * dropped. Input without a colon throws ArrayIndexOutOfBoundsException.
     */
    private String breakTime(String newtime)
    {
        String [] timearray=newtime.split(":");
        if (timearray[0].length() == 1)
            timearray[0] = "0" + timearray[0];


        if (timearray[1].length() == 3)
            timearray[1] = "0" + timearray[1];

        String timereview = timearray[0] + ":" + timearray[1];
        Log.e("NewTime",timereview);

        return timereview;

    }



}
