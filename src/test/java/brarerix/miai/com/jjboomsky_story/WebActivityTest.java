/*
 * Tests how WebActivity loads a page. With a url extra it loads that address and shows a
 * ProgressDialog until its WebViewClient reports the page finished. Without the extra it loads the
 * content URL of the story the app fetched at startup.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import brarerix.miai.com.jjboomsky_hybird.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        // The server must be up before the app starts, since the second test waits for the fetched
        // story.
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void loadsItsUrlExtraAndShowsProgressUntilThePageHasFinished() {
        String url = "http://www.18183.com/yys/201609/692431.html";
        Intent intent = new Intent(TestHost.app(), WebActivity.class).putExtra("url", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.story_web);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());

        // Calls onPageFinished by hand, because Robolectric's WebView loads no page and so never
        // calls it.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutAUrlExtraLoadsTheStorysContentAddress() {
        // Waits for the story first, so the activity is created only once the app holds the
        // content URL it falls back to.
        String contentUrl = TestHost.awaitStory().getContent_url();
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        WebView page = web.findViewById(R.id.story_web);
        assertEquals(contentUrl, shadowOf(page).getLastLoadedUrl());
    }
}
