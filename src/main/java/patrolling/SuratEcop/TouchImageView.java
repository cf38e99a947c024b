/*
 * Pinch zoom for an image: every touch goes to a scale gesture detector, whose callback clamps the
 * running scale and post-scales one shared matrix about the pinch focus, then applies that matrix
 * as the image matrix.
 */
package patrolling.SuratEcop;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image pager's image view (ImagePagerAdapter): pinch to zoom between 1x and 4x.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Running zoom level, held within 1 to 4 by onScale; 1 matches the image as first laid out.
     */
    public float scale = 1f;
    public final Matrix zoom = new Matrix();
    public final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleDetector) {
                float next = Math.max(1f, Math.min(4f, scale * scaleDetector.getScaleFactor()));
                // The step actually applied is derived after clamping: at scale 3 a gesture factor
                // of 2 gives next 4 and factor 4/3, so the matrix lands exactly on 4x.
                float factor = next / scale;
                scale = next;
                // On the first pinch, seeds the matrix from the one the current scale type
                // produced, so switching to MATRIX keeps the image where it was before zooming on.
                if (getScaleType() != ScaleType.MATRIX) zoom.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                zoom.postScale(factor, factor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims the gesture, so later move and up events keep reaching the
        // detector.
        return true;
    }
}
