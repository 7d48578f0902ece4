/*
 * Round-trips a non-ASCII password through MiscDataStore in a fresh Robolectric app, where the
 * first read finds nothing saved and gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local history password lives Base64-encoded in misc.dat; what is saved must read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiscDataStoreTest {

    @Test
    public void savedDataReadsBackAndNothingSavedReadsNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(MiscDataStore.readMiscData(context));
        // The umlauts check that the encoding keeps non-ASCII characters.
        assertTrue(MiscDataStore.saveMiscData(context, "pässwörd1"));
        assertEquals("pässwörd1", MiscDataStore.readMiscData(context));
    }
}
