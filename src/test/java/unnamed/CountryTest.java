/*
 * Tests country detection under a French locale. DispatchRunnable takes the network country first
 * and upper-cases it, and it falls back to the locale when the network and SIM values are not
 * valid two-letter codes. Each test first waits for the detection that FvApp starts by itself, so
 * that run cannot overwrite the values the test sets afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import seltetec.FvApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class CountryTest {
    @After
    public void reset() {
        FvApp.countryCode = "";
        LifecycleTracker.instance = null;
    }

    /**
     * Waits for the detection FvApp starts: with no network or SIM country here, the locale's (FR).
     * Other test classes' apps detect US, so a value they left behind is not taken for this one.
     */
    static void awaitStartDetection() throws InterruptedException {
        // At most 500 waits of 10 ms, about 5 s, before the assert reports what was found instead.
        for (int i = 0; i < 500 && !FvApp.countryCode.equals("FR"); i++) Thread.sleep(10);
        assertEquals("FR", FvApp.countryCode);
    }

    @Test
    public void detectsTheNetworkCountryUpperCased() throws InterruptedException {
        FvApp app = FvApp.instance;
        awaitStartDetection();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        new DispatchRunnable(app, app).run();
        assertEquals("DE", FvApp.countryCode);
        assertEquals("DE", AppUtils.getCountryCode(app));
    }

    @Test
    public void fallsBackToTheLocaleAndAcceptsOnlyTwoLetters() throws InterruptedException {
        FvApp app = FvApp.instance;
        awaitStartDetection();
        FvApp.countryCode = "";
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("deu");
        // "deu" has three letters and "1a" contains a digit, so both are rejected and the locale's
        // FR is used.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("1a");
        new DispatchRunnable(app, app).run();
        assertEquals("FR", FvApp.countryCode);
        // Lower case is accepted here, while the digit in f1 and a null value are rejected.
        assertTrue(AppUtils.isCountryCode("fr"));
        assertFalse(AppUtils.isCountryCode("f1"));
        assertFalse(AppUtils.isCountryCode(null));
    }
}
