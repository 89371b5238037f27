/*
 * With the story already served, the launch screen must be full screen, show the served cover
 * image, stay open until the 1500 ms delay passes, and then finish and start the main screen.
 */
package brarerix.miai.com.jjboomsky_story;

import android.net.Uri;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import brarerix.miai.com.jjboomsky_hybird.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void showsTheServersCoverFullScreenThenOpensTheMainScreenAfterOneAndAHalfSeconds() {
        TestHost.awaitStory();
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // The FLAG_FULLSCREEN bit must be set on the window.
        assertTrue((launch.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Uri cover = Uri.parse("http://story-host.example:8877/assets/cover.png");
        // Waits for the cover in Fresco's memory cache, then for the image view to draw the
        // cover's color.
        TestHost.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(cover));
        TestHost.awaitColor(launch.findViewById(R.id.launch_img), 0xFFFF9800);
        // The screen must still be open before the delay has passed.
        assertFalse(launch.isFinishing());

        // After 1500 ms the launch screen has finished, and the next started activity must be
        // HybirdActivity.
        TestHost.idleFor(1500);
        assertTrue(launch.isFinishing());
        TestHost.nextStarted(HybirdActivity.class);
    }
}
