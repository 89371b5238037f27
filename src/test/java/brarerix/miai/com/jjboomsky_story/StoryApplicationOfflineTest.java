/*
 * Checks the app with no content server answering: any StoryServer is stopped before the test, so
 * the story fetched at startup stays null, and each of the three screens still shows the app name
 * as its title.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brarerix.miai.com.jjboomsky_hybird.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoryApplicationOfflineTest {

    @BeforeClass
    public static void unreachable() {
        // Stops whatever server TestHost holds, so the app's startup request finds nothing
        // listening on the port.
        TestHost.stop();
    }

    @Test
    public void withTheServerUnreachableTheAppHasNoStoryAndTheScreensKeepTheirTitles() throws InterruptedException {
        // Sleeping in real time and then idling the main looper gives any startup work on another
        // thread time to post its result before the null check.
        Thread.sleep(500);
        TestHost.idleFor(10);
        assertNull(TestHost.app().getStoryInfos());
        for (Class<? extends Activity> screen : new Class[]{HybirdActivity.class, StrategyActivity.class, ImgActivity.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            assertEquals(TestHost.app().getString(R.string.app_name),
                    ((TextView) activity.findViewById(R.id.story_title)).getText().toString());
        }
    }
}
