/*
 * ImageView that handles pinch gestures with a ScaleGestureDetector. The accumulated zoom is kept
 * in scale, clamped between 1 and MAX_SCALE, and applied through a matrix around the pinch focus.
 * The first pinch switches the view to matrix scaling.
 */
package brarerix.miai.com.jjboomsky_story.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image a pinch zooms, between 1x and MAX_SCALE, around the pinch's focus.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix matrix = new Matrix();
    /**
     * Total zoom applied so far; the matrix itself is changed only by relative steps.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the requested zoom. For example, scale 3 with a factor of 1.5 gives 4.5,
                // capped at 4; scale 1.5 with a factor of 0.5 gives 0.75, raised to 1.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                // Copying the current image matrix before switching to MATRIX keeps the image
                // where the previous scale type placed it, instead of jumping.
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zoom starts from the image as it is shown now.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Scales by the ratio between the new and old zoom; from 2 to 3 that is 1.5 around
                // the focus. At a clamp the ratio is 1 and the image does not change.
                matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
                scale = newScale;
                setImageMatrix(matrix);
                // Returning true tells the detector the factor was used, so the next factor is
                // measured from this point.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector and is consumed, so this view gets the whole gesture;
        // there is no pan or click handling.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
