package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import stubs.StoryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the content server stand-in from stubs/, the main looper, the
 * activities that the app starts, and fingers on the screen.
 */
final class TestHost {

    static final String STORIES = "stubs/stories.json";
    /** The colour of slide_1, the highlighted dot. */
    static final int HIGHLIGHTED_DOT = 0xFFC62828;

    private static StoryServer server;

    private TestHost() {
    }

    /** Serves dataFile, replacing the server running. Call it before the app starts (@BeforeClass). */
    static StoryServer serve(String dataFile) throws IOException {
        stop();
        server = new StoryServer(Paths.get(dataFile), Paths.get("stubs/assets").toAbsolutePath());
        return server;
    }

    static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static StoryApplication app() {
        return (StoryApplication) RuntimeEnvironment.getApplication();
    }

    /** The story that the app fetched when it started. */
    static StoryInfo awaitStory() {
        idleUntil(() -> app().getStoryInfos() != null);
        return app().getStoryInfos();
    }

    /** Runs the main looper, without moving its clock, until condition holds (10 s at most). */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the middle of view, as drawn, has colour; fade-ins take main-looper time. */
    static void awaitColor(View view, int color) {
        awaitPixel(view, pixel -> pixel == color);
    }

    /** Waits until the middle of view, as drawn, is shown; fade-ins take main-looper time. */
    static void awaitPixel(View view, IntPredicate shown) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        idleUntil(() -> {
            idleFor(50);
            view.draw(new Canvas(bitmap));
            return shown.test(bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        });
    }

    /** The colour in the middle of a bitmap drawable, such as a dot's or a tab's background. */
    static int color(Object bitmapDrawable) {
        Bitmap bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void assertHighlightedDot(ViewGroup dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals("dot " + i, i == selected, color(dots.getChildAt(i).getBackground()) == HIGHLIGHTED_DOT);
        }
    }

    /** The one list shown in a tab's container, where the other tabs' lists are hidden. */
    static ListView shownList(ViewGroup content) {
        ListView shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertNull(shown);
                shown = (ListView) content.getChildAt(i);
            }
        }
        return shown;
    }

    /**
     * Opens tab on a new screen of type and recreates the screen: the first tab and tab keep one
     * fragment each in the content container, and tab still takes the place of the first.
     */
    static void assertRecreatedTabs(Class<? extends Activity> type, int content, int tab) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        controller.get().findViewById(tab).performClick();
        idleFor(10);
        Activity screen = controller.recreate().get();
        idleFor(10);
        ViewGroup fragments = screen.findViewById(content);
        assertEquals(2, fragments.getChildCount());
        ListView first = shownList(fragments);

        screen.findViewById(tab).performClick();
        idleFor(10);
        assertEquals(2, fragments.getChildCount());
        assertNotSame(first, shownList(fragments));
    }

    /** The intent of the activity that the app started last, which must be of type. */
    static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates and shows the activity that the app started last, as the system would. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** A finger drags from right to left across view. */
    static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.1f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - view.getWidth() * 0.8f, y, 0));
    }

    /** Two fingers spread apart across the middle of view. */
    static void pinchOut(View view) {
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, cx, cy, 1, 90));
        view.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, 90));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(touch(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, cx, cy, 2, 90 + i * 10));
        }
        view.dispatchTouchEvent(touch(t, t + 90, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, 150));
        view.dispatchTouchEvent(touch(t, t + 100, MotionEvent.ACTION_UP, cx, cy, 1, 150));
    }

    private static MotionEvent touch(long down, long time, int action, float cx, float cy, int fingers, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
