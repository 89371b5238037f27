/*
 * Opens the atlas screen from the main screen's menu at position 1. The test checks that three
 * pages and dots exist, that each page shows one of the served atlas images, that a swipe moves
 * the dot, and that a pinch enlarges a page's image.
 */
package brarerix.miai.com.jjboomsky_story;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.view.ZoomableImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void atlasShowsTheStorysImagesFromPosASwipeMovesTheDotAndAPinchZooms() {
        TestHost.awaitStory();
        HybirdActivity main = Robolectric.setupActivity(HybirdActivity.class);
        main.findViewById(R.id.story_menu_atlas).performClick();
        // Robolectric records started intents without launching them, so the test adds pos=1 to
        // the recorded intent and builds ImgActivity itself.
        Intent intent = TestHost.nextStarted(ImgActivity.class).putExtra("pos", 1);
        ImgActivity atlas = Robolectric.buildActivity(ImgActivity.class, intent).setup().get();

        ViewPager pages = atlas.findViewById(R.id.img_preview);
        LinearLayout dots = atlas.findViewById(R.id.point_ll);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The pager opens at pos, and dot 1 is highlighted.
        assertEquals(1, pages.getCurrentItem());
        TestHost.assertHighlightedDot(dots, 1);

        // atlas1.png, atlas2.png and atlas3.png under stubs/assets
        TestHost.idleUntil(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (((ImageView) pages.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return pages.getChildCount() == 3;
        });
        // Comparing a set of colors works whatever order the pager keeps its children in.
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            colors.add(TestHost.color(((ImageView) pages.getChildAt(i)).getDrawable()));
        }
        assertEquals(new HashSet<>(Arrays.asList(0xFF3F51B5, 0xFF009688, 0xFFE91E63)), colors);

        // The swipe moves from page 1 to page 2, and the dot follows it.
        TestHost.swipeLeft(pages);
        assertEquals(2, pages.getCurrentItem());
        TestHost.assertHighlightedDot(dots, 2);

        ZoomableImageView page = (ZoomableImageView) pages.getChildAt(0);
        float before = scale(page);
        TestHost.pinchOut(page);
        // The pinch must grow the image's horizontal scale by more than 20 percent.
        assertTrue(scale(page) > before * 1.2f);
    }

    /**
     * Reads the x scale from the image matrix; the zoom scales both axes equally, so one axis is
     * enough.
     */
    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
