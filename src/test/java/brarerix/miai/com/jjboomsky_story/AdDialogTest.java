/*
 * Uses the standard stories to check the ad dialog. The main screen shows the story's ads, an ad
 * opens the story's content URL, and the close button hides the dialog. Destroying the launch
 * screen also dismisses the dialog it showed.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void mainScreenShowsTheStorysAdsAndAnAdOpensTheStorysContent() {
        // The story must arrive before the activity is created, because the dialog is built from
        // it.
        StoryInfo story = TestHost.awaitStory();
        Robolectric.setupActivity(HybirdActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog);
        assertTrue(dialog.isShowing());
        LinearLayout ads = dialog.findViewById(R.id.ad_list);
        // The served story has two ads; the second one's title is compared with the expected text.
        assertEquals(2, ads.getChildCount());
        assertEquals("限时活动", ((TextView) ads.getChildAt(1).findViewById(R.id.ad_title)).getText().toString());

        ads.getChildAt(1).performClick();
        // A tap on an ad opens the story's content_url, the same for every ad.
        assertEquals(story.getContent_url(), TestHost.nextStarted(WebActivity.class).getStringExtra("url"));

        dialog.findViewById(R.id.ad_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void destroyingTheLaunchScreenClosesItsAdDialog() {
        TestHost.awaitStory();
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drives the launch screen through pause, stop and destroy as the system would; its dialog
        // must be gone afterwards.
        launch.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
