package mb;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): ModelUtil. b is ANDROID_EMULATOR.
 */
public class c_2 {
    public static final boolean b = "goldfish".equals(android.os.Build.HARDWARE) || "ranchu".equals(android.os.Build.HARDWARE);
}
