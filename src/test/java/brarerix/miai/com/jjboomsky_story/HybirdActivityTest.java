/*
 * Tests the main screen against the standard stories. The checks are: the five-page banner and its
 * dots move on a timer and on a swipe; each of the four article tabs shows five rows and opens a
 * row's address; tab fragments survive recreation; the back button closes only its own screen,
 * while exit closes all of them.
 */
package brarerix.miai.com.jjboomsky_story;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.HybirdItemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HybirdActivityTest {

    /**
     * Background color of the selected tab; every other tab must show something else.
     */
    private static final int PRESSED_TAB = 0xFFFFCDD2;

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void bannerShowsFivePagesWithADotEachAdvancesEveryFourSecondsAndASwipeMovesTheDot() {
        // Wall-clock start, because the timer is checked against real elapsed time.
        long start = System.currentTimeMillis();
        HybirdActivity main = Robolectric.setupActivity(HybirdActivity.class);
        ViewPager banner = main.findViewById(R.id.banner_vp);
        LinearLayout dots = main.findViewById(R.id.point_ll);
        // Five banner pages with one dot each; dot 0 is highlighted before the timer runs.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        TestHost.assertHighlightedDot(dots, 0);

        // The timer shows page 0 after 1 s, then the next page every 4 s.
        TestHost.idleUntil(() -> banner.getCurrentItem() == 1);
        // The timer shows page 0 after 1 s and page 1 after 4 s more, about 5 s in all, so at
        // least 4000 ms must have passed.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        TestHost.assertHighlightedDot(dots, 1);

        // The frames that end the timer's smooth scroll come first.
        TestHost.idleFor(1000);
        // Each computeScroll steps the pager's running scroll; these settle the timer's scroll
        // before the swipe is measured.
        banner.computeScroll();
        banner.computeScroll();
        // The swipe moves from page 1 to page 2, and the highlighted dot follows it.
        TestHost.swipeLeft(banner);
        assertEquals(2, banner.getCurrentItem());
        TestHost.assertHighlightedDot(dots, 2);
    }

    @Test
    public void eachArticleTabShowsFiveRowsOnceAndARowOpensItsArticle() {
        HybirdActivity main = Robolectric.setupActivity(HybirdActivity.class);
        int[] tabs = {R.id.hybird_new, R.id.hybird_info, R.id.hybird_video, R.id.hybird_hot};
        FrameLayout content = main.findViewById(R.id.hybird_content);
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // A short idle lets the tab switch take effect before the backgrounds are read.
            TestHost.idleFor(10);
            for (int other : tabs) {
                // Only the clicked tab has the pressed color.
                assertEquals(other == tab, TestHost.color(main.findViewById(other).getBackground()) == PRESSED_TAB);
            }
            ListView list = TestHost.shownList(content);
            assertEquals(5, list.getAdapter().getCount());
            // Builds row 4, the fifth and last row, fresh, with no recycled view.
            View row = list.getAdapter().getView(4, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.hybird_item_img)).getDrawable());
            HybirdItemInfo info = (HybirdItemInfo) list.getAdapter().getItem(4);
            assertEquals(info.getTitle(), ((TextView) row.findViewById(R.id.hybird_item_title)).getText().toString());
            assertEquals(info.getContent(), ((TextView) row.findViewById(R.id.hybird_item_content)).getText().toString());

            // Clicking row 4 must start WebActivity with that item's adUrl as "url".
            list.performItemClick(row, 4, 4);
            assertEquals(info.getAdUrl(), TestHost.nextStarted(WebActivity.class).getStringExtra("url"));
        }
        // After visiting each tab once, the container holds four children: one fragment per tab,
        // kept instead of replaced.
        assertEquals(4, content.getChildCount());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentForEachOpenedTabAndStillSwitchesThem() {
        TestHost.assertRecreatedTabs(HybirdActivity.class, R.id.hybird_content, R.id.hybird_new);
    }

    @Test
    public void exitClosesEveryOpenScreenAndBackOnlyItsOwn() {
        HybirdActivity main = Robolectric.setupActivity(HybirdActivity.class);
        // Back finishes only the strategy screen; the main screen stays.
        main.findViewById(R.id.story_catalog).performClick();
        StrategyActivity strategy = TestHost.open(StrategyActivity.class);
        strategy.findViewById(R.id.story_back).performClick();
        assertTrue(strategy.isFinishing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.story_catalog).performClick();
        strategy = TestHost.open(StrategyActivity.class);
        strategy.findViewById(R.id.story_exit).performClick();
        // Exit is a broadcast that BaseActivity's receiver handles, so a short idle delivers it
        // before both screens are checked.
        TestHost.idleFor(10);
        assertTrue(strategy.isFinishing());
        assertTrue(main.isFinishing());
    }
}
