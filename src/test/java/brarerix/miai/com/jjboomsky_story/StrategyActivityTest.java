/*
 * Drives the strategy screen against the local StoryServer. One test clicks each of the five tabs
 * in turn and checks that only that tab's label is in the primary colour and that the one visible
 * list has ten rows. It also checks that clicking the last row starts WebActivity with that row's
 * ad URL. The other test recreates the screen after opening one tab.
 */
package brarerix.miai.com.jjboomsky_story;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.StrategyItemInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StrategyActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void eachStrategyTabShowsTenRowsInItsColourAndARowOpensItsArticle() {
        StrategyActivity strategy = Robolectric.setupActivity(StrategyActivity.class);
        int primary = strategy.getResources().getColor(R.color.colorPrimary);
        int gray = strategy.getResources().getColor(R.color.colorGray);
        int[] tabs = {R.id.strategy_new, R.id.strategy_shishen, R.id.strategy_yuhun, R.id.strategy_more, R.id.strategy_all};
        FrameLayout content = strategy.findViewById(R.id.strategy_content);
        for (int tab : tabs) {
            strategy.findViewById(tab).performClick();
            // Advances the main looper 10 ms so the tab switch and any posted work run before the
            // checks.
            TestHost.idleFor(10);
            for (int other : tabs) {
                assertEquals(other == tab ? primary : gray, ((TextView) strategy.findViewById(other)).getCurrentTextColor());
            }
            ListView list = TestHost.shownList(content);
            assertEquals(10, list.getAdapter().getCount());
            // Builds row 9, the tenth and last, through the adapter directly, so the check needs
            // no layout pass.
            View row = list.getAdapter().getView(9, null, list);
            StrategyItemInfo info = (StrategyItemInfo) list.getAdapter().getItem(9);
            assertEquals(info.getContent(), ((TextView) row.findViewById(R.id.strategy_item_content)).getText().toString());
            assertEquals(info.getTime(), ((TextView) row.findViewById(R.id.strategy_item_time)).getText().toString());

            list.performItemClick(row, 9, 9);
            assertEquals(info.getAdUrl(), TestHost.nextStarted(WebActivity.class).getStringExtra("url"));
        }
        // All five tabs have been opened, so the frame holds five lists with one visible;
        // discarding a list on switching or adding one twice would change this count.
        assertEquals(5, content.getChildCount());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentForEachOpenedTabAndStillSwitchesThem() {
        // The more tab is opened before recreation, so the recreated frame must hold two
        // fragments: the first tab's and this one's.
        TestHost.assertRecreatedTabs(StrategyActivity.class, R.id.strategy_content, R.id.strategy_more);
    }
}
