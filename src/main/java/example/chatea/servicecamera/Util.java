package example.chatea.servicecamera;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    /**
     * True when the device has a camera with this facing (CameraInfo.CAMERA_FACING_*).
     */
    public static boolean isCameraExist(int facing) {
        return CameraService.getCameraId(facing) >= 0;
    }

    /**
     * True when the device has any camera.
     */
    public static boolean isCameraExist(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
