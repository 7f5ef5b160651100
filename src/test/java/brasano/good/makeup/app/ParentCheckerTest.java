/*
 * ParentChecker must pass only when the theme name contains the style, regardless of case, and a
 * named parent class loads. A gallery screen meets both conditions. Orphan names no parent, so it
 * fails and its action bar never shows the Up arrow.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentCheckerTest {

    /** A screen that names no parent, as AndromoActivity's default. */
    public static class Orphan extends AndromoActivity {
        @Override protected void setContentView() { }
        @Override protected String getActivityTypeForAnalytics() { return "Orphan"; }
        @Override protected boolean getHandleCustomWindowColor() { return false; }
        @Override protected boolean isDetailActivity() { return false; }
        @Override protected boolean isParentReachable() { return new ParentChecker().isReachable(this, "material"); }
        @Override protected boolean isToolbarEnabled() { return true; }
    }

    @Test
    public void reachableOnlyWithTheStyleInTheThemeAndAParentThatLoads() throws Exception {
        AndromoActivity gallery = (AndromoActivity) AppStart.openGallery("Gallery80791");
        AndromoActivity.ParentChecker checker = new AndromoActivity.ParentChecker();
        // "MATERIAL" passes because both the theme name and the style are lowercased with
        // Locale.ROOT.
        assertTrue(checker.isReachable(gallery, "MATERIAL"));
        // Loading the parent doesn't help: the style check already fails.
        assertFalse(checker.isReachable(gallery, "holo"));

        Orphan orphan = Robolectric.buildActivity(Orphan.class).setup().get();
        // Orphan names no parent class, so the last check cannot pass whatever its theme.
        assertFalse(checker.isReachable(orphan, "material"));
        // Since isParentReachable was false at creation, the Up option stays cleared.
        assertEquals(0, orphan.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
