/*
 * Runs Android-dependent helpers under Robolectric. These are string, Uri, component and clip
 * filters combined as predicates, a Glide bitmap-to-bytes transcoder, CAM16 colour conversion,
 * copying a Uri's content into a file, and an executor that posts to the main thread. Each test
 * builds its input in place and checks only the observable result.
 */
package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.color.Cam16Color;
import executor.ExecutorDispatcher;
import filter.BlankStringFilter;
import filter.ClipDataFilter;
import filter.ComponentNameFilter;
import filter.NonEmptyStringFilter;
import filter.UriPatternFilter;
import filter.UriSchemeFilter;
import predicate.FilterPredicate;
import storage.FileUtils;
import transcode.BitmapToBytesTranscoder;

/** The library copies that need Android classes. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryCopiesTest {

    @Test
    public void predicatesCombine() {
        // Joined with and, the predicate holds only for text that is blank yet non-empty, such as
        // two spaces; "" fails the second filter.
        FilterPredicate blankButNotEmpty = new BlankStringFilter().and(new NonEmptyStringFilter());

        assertTrue(blankButNotEmpty.test("  "));
        assertFalse(blankButNotEmpty.test(""));
        assertTrue(blankButNotEmpty.negate().test("text"));
        // or succeeds here because "" counts as blank even though it is empty.
        assertTrue(new NonEmptyStringFilter().or(new BlankStringFilter()).test(""));
    }

    @Test
    public void uriAndIntentPartFilters() {
        // The pattern has to match the whole Uri text, so the same host and path under http fail
        // it while ".*" accepts any host.
        assertTrue(new UriPatternFilter("https://.*/report").test(Uri.parse("https://host.example/report")));
        assertFalse(new UriPatternFilter("https://.*/report").test(Uri.parse("http://host.example/report")));
        // A string with no ':' parses to a Uri without a scheme, which the scheme filter rejects.
        assertFalse(new UriSchemeFilter().test(Uri.parse("no-scheme-here")));
        // An empty class name makes the component invalid even though its package name is set.
        assertFalse(new ComponentNameFilter().test(new ComponentName("e.cop.master", "")));
        assertTrue(new ClipDataFilter().test(ClipData.newPlainText("label", "text")));
    }

    @Test
    public void bitmapTranscodesToBytesAndIsRecycled() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        BitmapResource resource = BitmapResource.obtain(bitmap, new BitmapPoolAdapter());

        byte[] bytes = new BitmapToBytesTranscoder(Bitmap.CompressFormat.PNG, 100)
                .transcode(resource, new Options()).get();

        assertTrue(bytes.length > 0);
        // Transcoding consumes the resource, so the source bitmap is recycled once its bytes are
        // taken.
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void cam16OfSrgbRedAndItsRoundTrip() {
        Cam16Color red = Cam16Color.fromInt(Color.RED);

        assertEquals(27.4, red.getHue(), 0.5);
        assertEquals(113.4, red.getChroma(), 1.0);
        assertEquals(46.4, red.getLightness(), 0.5);
        int teal = Color.rgb(0, 128, 128);
        // Teal has to survive conversion to CAM16 and back as the same packed int, and a colour's
        // distance to itself is zero.
        assertEquals(teal, Cam16Color.fromInt(teal).toInt());
        assertEquals(0f, red.distance(red), 0.0001f);
    }

    @Test
    public void contentUriIsCopiedToAFile() throws Exception {
        File source = File.createTempFile("source", ".pdf");
        Files.write(source.toPath(), new byte[3000]);
        File target = File.createTempFile("target", ".pdf");

        // Uri.fromFile gives a file Uri the content resolver can open, so all 3000 zero bytes
        // reach the target.
        boolean copied = FileUtils.INSTANCE.copyUriToFile(
                RuntimeEnvironment.getApplication().getContentResolver(), target, Uri.fromFile(source), null);

        assertTrue(copied);
        assertEquals(3000, target.length());
        // %2F encodes '/', so the text after the "Download" folder up to the file name is "sub/".
        assertEquals("sub/", FileUtils.INSTANCE.getPathAfterFolder("content://x/Download%2Fsub%2Ffile.pdf", "Download"));
    }

    @Test
    public void dispatcherRunsMainThreadWorkOnTheMainLooper() {
        AtomicBoolean ran = new AtomicBoolean();
        ExecutorDispatcher.getInstance().postToMainThread(() -> ran.set(true));
        // The posted task must not run synchronously; it runs only when the main looper is idled.
        assertFalse(ran.get());

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ran.get());
        // Robolectric runs the test on its main thread, so isMainThread holds here.
        assertTrue(ExecutorDispatcher.getInstance().isMainThread());
    }
}
