/*
 * Reads and writes app settings in a private SharedPreferences file named "SettingsPref". The
 * constructor opens the file once and keeps a single Editor for reuse. Each setter writes one key
 * and commits it synchronously, so the value is stored when the call returns. Each getter returns
 * the stored value or a fixed default when the key was never written.
 */
package example.chatea.servicecamera.Databases;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {


    public SharedPref(Context context) {
        this._context = context;
        // PRIVATE_MODE is set by its field initializer, which runs before this constructor body,
        // so it already holds MODE_PRIVATE here.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();


    }

    Context _context;

    private static final String PREF_NAME = "SettingsPref";

    private static final String ALARM_STATE = "ALARM_STATE";

    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static final String RUNNING_STATE = "running";

    public static final String NOT_RUNNING_STATE = "not_running";


    public static final String AD_COUNT = "ad_count";
    public static final String RATE_US = "rate_us_popup";
    public static final String DEVICE = "device";
    public static final String TIME = "time";
    public static final String RANDOMWORD = "randomword";
    public static final String FRLANGUAGE = "frlanguage";
    public static final String DATE = "date";
    public static final String DURATION = "duration";
    public static final String PURCHASED = "purchased";
    public static final String Alarmkey = "alarmkey";


    public void setDevice(String type) {
        editor.putString(DEVICE, type);
        editor.commit();
    }

    public String getDevice() {
        return pref.getString(DEVICE, "small");
    }



    /**
     * Stored under the AD_COUNT key; getExitCount reads it back, defaulting to 0.
     */
    public void setExitCount(int count) {
        editor.putInt(AD_COUNT, count);
        editor.commit();
    }

    public boolean getRateUs() {
        // False until setRateUs runs; no method here sets it back to false.
        return pref.getBoolean(RATE_US, false);
    }

    public void setRateUs() {
        editor.putBoolean(RATE_US, true);
        editor.commit();
    }

    public int getExitCount() {
        return pref.getInt(AD_COUNT, 0);
    }
    public void settime(String time) {
        editor.putString(TIME, time);
        editor.commit();
    }

    public String gettime() {
        // Default "10:10" when no time was stored; HomeFragment.breakTime expects this "h:m" form
        // with a colon.
        return pref.getString(TIME, "10:10");
    }

    public int getduration() {
        return pref.getInt(DURATION, 0);
    }
    public void setduration(int count) {
        editor.putInt(DURATION, count);
        editor.commit();
    }
    public String getdate() {
        return pref.getString(DATE, "12-04-18");
    }
    public void setdate(String date) {
        editor.putString(DATE, date);
        editor.commit();
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean(PURCHASED, purchased);
        editor.commit();
    }

    public boolean getPurchased() {
        return pref.getBoolean(PURCHASED, false);
    }


    /**
     * Stored under Alarmkey, defaulting to 0 when never set.
     */
    public int getAlarm() {
        return pref.getInt(Alarmkey,0);
    }

    public void setAlarm(int count) {
        editor.putInt(Alarmkey, count);
        editor.commit();
    }
}
