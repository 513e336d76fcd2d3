package example.chatea.servicecamera;

public final class Manifest {
    /**
     * Permission name held as a plain string constant.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Myvideoassistant.videoassistantandrecorder.permission.C2D_MESSAGE";
    }
}
