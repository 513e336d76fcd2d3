package example.chatea.servicecamera;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import example.chatea.servicecamera.Fragment.HomeFragment;

import java.io.File;

/**
 * Records video in the background, one recording at a time, into HomeFragment.imagePath. Each
 * request answers through its ResultReceiver: a start with 0 or, when it fails, 1; a stop with 0
 * and the file under "recordedVideoPath", 5 when nothing is recording, or 1 when stopping fails.
 */
public class CameraService extends Service {

    private static final String TAG = "CameraService";
    private static final String ACTION_START = "example.chatea.servicecamera.START_RECORDING";
    private static final String ACTION_STOP = "example.chatea.servicecamera.STOP_RECORDING";
    private static final String EXTRA_CAMERA_FACING = "cameraFacing";
    private static final String EXTRA_RESULT_RECEIVER = "resultReceiver";
    public static final String RESULT_RECORDED_VIDEO_PATH = "recordedVideoPath";

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private String mRecordingPath;

    public static void startToStartRecording(Context context, int cameraFacing, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, CameraService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_CAMERA_FACING, cameraFacing);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    public static void startToStopRecording(Context context, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, CameraService.class);
        intent.setAction(ACTION_STOP);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    /**
     * The id of the first camera with this facing, or -1 when there is none.
     */
    static int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (ACTION_START.equals(intent.getAction())) {
            resultReceiver.send(startRecording(intent.getIntExtra(EXTRA_CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_BACK)), null);
        } else if (mMediaRecorder == null) {
            resultReceiver.send(5, null);
        } else {
            Bundle resultData = new Bundle();
            resultData.putString(RESULT_RECORDED_VIDEO_PATH, mRecordingPath);
            resultReceiver.send(stopRecording(), resultData);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private int startRecording(int cameraFacing) {
        if (mMediaRecorder != null) {
            return 1;
        }
        int cameraId = getCameraId(cameraFacing);
        if (cameraId < 0) {
            return 1;
        }
        try {
            File folder = new File(HomeFragment.imagePath);
            folder.mkdirs();
            mRecordingPath = new File(folder, "VID_" + System.currentTimeMillis() + ".mp4").getPath();
            mCamera = Camera.open(cameraId);
            mCamera.setPreviewTexture(new SurfaceTexture(10));
            mCamera.startPreview();
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOutputFile(mRecordingPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "Start recording failed", e);
            releaseCamera();
            return 1;
        }
    }

    private int stopRecording() {
        try {
            mMediaRecorder.stop();
            return 0;
        } catch (RuntimeException e) {
            Log.e(TAG, "Stop recording failed", e);
            return 1;
        } finally {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
