/*
 * Robolectric test that the theme catalog and tone pages follow NewBillingPage.purchased. It loads
 * the catalog from a stub server before and after setting the flag, then checks the dock, the
 * badges, the header and a tone page.
 */
package zennotec.launcher.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AppUtils;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.settings.ToneThemesActivity;

import static zennotec.launcher.jarvis.settings.ThemeCatalogActivityTest.find;
import static zennotec.launcher.jarvis.settings.ThemeCatalogActivityTest.loaded;
import static zennotec.launcher.jarvis.settings.ThemeCatalogActivityTest.premiumRow;
import static zennotec.launcher.jarvis.settings.ThemeCatalogActivityTest.setPref;

/** Badges, dock and Prime tones follow the purchase state that the billing page answers. */
@RunWith(RobolectricTestRunner.class)
public class CatalogPrimeTest {
    /**
     * The flag is static, so it is cleared after each test to keep later tests unpaid.
     */
    @After
    public void unpaid() {
        NewBillingPage.purchased = false;
    }

    @Test
    public void primeHidesBadgesAndDockAndOpensPrimeTones() throws IOException {
        StubServer server = new StubServer(new File("stubs/themes"), 0);
        try {
            // The catalog loads its themes from the stub server.
            setPref(AppUtils.KEY_SERVER_URL, server.baseUrl());
            assertEquals(View.VISIBLE, loaded().primeDockLayout.getVisibility());
            NewBillingPage.purchased = true;
            // The catalog is built again after the flag is set, so it reads the purchased state.
            ThemeCatalogActivity catalog = loaded();
            assertEquals(View.GONE, catalog.primeDockLayout.getVisibility());
            // Prime removes every "Locked" and "FREE" badge from the premium row.
            assertEquals(0, find(premiumRow(catalog), "Locked").size() + find(premiumRow(catalog), "FREE").size());
            assertEquals("Nova", premiumRow(catalog).getChildAt(1).getContentDescription());
            assertEquals(1, find(catalog.headerView, "PRIME MEMBER").size());
            assertEquals(1, find(catalog.contentLayout, "Included with Prime").size());
            // Tone 1 opens with no locked entry.
            Intent dawn = new Intent(RuntimeEnvironment.getApplication(), ToneThemesActivity.class)
                    .putExtra(ToneThemesActivity.EXTRA_TONE, 1);
            ToneThemesActivity tones = Robolectric.buildActivity(ToneThemesActivity.class, dawn).setup().get();
            assertTrue(find(tones.getWindow().getDecorView(), "Rose · Locked").isEmpty());
        } finally {
            // Stopped in finally, so a failing assertion still releases the server.
            server.stop();
        }
    }
}
