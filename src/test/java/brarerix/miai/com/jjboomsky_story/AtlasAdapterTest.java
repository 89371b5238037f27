/*
 * Tests AtlasAdapter on its own. A plain activity hosts a RecyclerView with two image paths. The
 * test checks that both rows are laid out, that the second row draws the image fetched from the
 * IMG_URL prefix plus its path, and that tapping that row reports position 1.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import brarerix.miai.com.jjboomsky_story.common.AtlasAdapter;
import brarerix.miai.com.jjboomsky_story.common.Entity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AtlasAdapterTest {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void bindsEachPathUnderImgUrlShowsTheFetchedImageAndReportsTaps() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // Paths are relative; the adapter puts Entity.IMG_URL in front, as the Uri built below
        // assumes.
        AtlasAdapter adapter = new AtlasAdapter(screen, Arrays.asList("atlas1.png", "atlas2.png"));
        // A one-element array lets the lambda record the tapped position; -1 means no tap yet.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);
        list.setAdapter(adapter);
        screen.setContentView(list);
        // A short idle lets the layout pass run, so both rows exist as children.
        TestHost.idleFor(100);
        assertEquals(2, list.getChildCount());

        Uri second = Uri.parse(Entity.IMG_URL + "atlas2.png");
        // First waits for the image in Fresco's memory cache, then for the row to be drawn in the
        // served atlas2.png's color.
        TestHost.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(second));
        TestHost.awaitColor(list.getChildAt(1), 0xFF009688);

        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
