/*
 * Serves a story whose show_ad is false and checks that opening the main screen creates no dialog
 * at all.
 */
package brarerix.miai.com.jjboomsky_story;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdDialogHiddenTest {

    @BeforeClass
    public static void serve() throws IOException {
        // Runs once before the tests, so the server is answering before any activity asks for the
        // story.
        TestHost.serve("src/test/resources/stories_without_ads.json");
    }

    @Test
    public void aStoryWithShowAdFalseShowsNoAdDialog() {
        // Waiting for the story first means the empty result below cannot come from a story that
        // simply had not arrived yet.
        assertFalse(TestHost.awaitStory().isShow_ad());
        Robolectric.setupActivity(HybirdActivity.class);
        // A null latest dialog means no dialog was created, not just that one was hidden.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
