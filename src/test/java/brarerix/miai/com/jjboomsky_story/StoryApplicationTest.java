/*
 * Checks startup against a StoryServer serving stories.json. The app fetches its story and reports
 * exactly one census to the server's /count path, carrying the story's content URL, the app name
 * and the channel. The main screen then shows the story's view name as its title.
 */
package brarerix.miai.com.jjboomsky_story;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import stubs.StoryServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoryApplicationTest {

    private static StoryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // Kept in a field so the test can read the censuses the server recorded.
        server = TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void startFetchesTheStoryThenSendsOneCensusAndTheMainScreenTakesItsName() {
        StoryInfo story = TestHost.awaitStory();
        assertEquals("式神攻略站", story.getView_name());

        // Polls the main looper for up to 10 seconds until the server has recorded a census,
        // because the census is sent asynchronously.
        TestHost.idleUntil(() -> !server.censuses().isEmpty());
        Map<String, String> census = server.censuses().get(0);
        assertEquals(story.getContent_url(), census.get("url"));
        assertEquals(TestHost.app().getString(R.string.app_name), census.get("appname"));
        assertEquals("aliyun", census.get("channel_id"));
        // Exactly one census: a second request during startup would make this size 2.
        assertEquals(1, server.censuses().size());

        HybirdActivity main = Robolectric.setupActivity(HybirdActivity.class);
        assertEquals("式神攻略站", ((TextView) main.findViewById(R.id.story_title)).getText().toString());
    }
}
