package example.chatea.servicecamera.Databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetValuesGiveTheDefaults() {
        SharedPref pref = new SharedPref(context);

        assertEquals("small", pref.getDevice());
        assertEquals(0, pref.getExitCount());
        assertFalse(pref.getRateUs());
        assertEquals("10:10", pref.gettime());
        assertEquals(0, pref.getduration());
        assertEquals("12-04-18", pref.getdate());
        assertFalse(pref.getPurchased());
        assertEquals(0, pref.getAlarm());
    }

    @Test
    public void setValuesComeBackThroughSettingsPref() {
        SharedPref pref = new SharedPref(context);
        pref.setDevice("large");
        pref.setExitCount(3);
        pref.setRateUs();
        pref.settime("7:05pm");
        pref.setduration(5);
        pref.setdate("16-12-26");
        pref.setPurchased(true);
        pref.setAlarm(2);

        SharedPref again = new SharedPref(context);
        assertEquals("large", again.getDevice());
        assertEquals(3, again.getExitCount());
        assertTrue(again.getRateUs());
        assertEquals("7:05pm", again.gettime());
        assertEquals(5, again.getduration());
        assertEquals("16-12-26", again.getdate());
        assertTrue(again.getPurchased());
        assertEquals(2, again.getAlarm());
        SharedPreferences file = context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
        assertEquals(5, file.getInt(SharedPref.DURATION, 0));
    }
}
