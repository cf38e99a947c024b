/*
 * Checks plain-Java helpers without Android: closed and half-open ranges, int progression
 * iterators, the empty sequence, a page grid's cell layout and the average brightness of an NV21
 * frame.
 */
package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.range.ClosedDoubleRange;
import app.range.IntRangeIterator;
import app.range.OpenEndFloatRange;
import lantatix.YuvBrightness;
import lantatix.YuvBrightnessUtil;
import paging.PageGrid;
import sequence.EmptySequence;

/** The plain-Java library copies: ranges, sequences, the page grid and the YUV brightness. */
public class RangesSequencesGridTest {

    @Test
    public void rangesContainTheirEndsAsDeclared() {
        ClosedDoubleRange closed = new ClosedDoubleRange(1.0, 2.0);
        // The closed range includes its upper end; the open-end range below includes its start 1
        // but excludes 2.
        assertTrue(closed.contains(2.0));
        assertFalse(closed.contains(2.5));

        OpenEndFloatRange open = new OpenEndFloatRange(1f, 2f);
        assertTrue(open.contains(1f));
        assertFalse(open.contains(2f));
    }

    @Test
    public void emptyRangesAreEqualWhateverTheirBounds() {
        assertTrue(new ClosedDoubleRange(3.0, 1.0).isEmpty());
        // Any range whose start exceeds its end is empty, and empty ranges compare equal whatever
        // their bounds.
        assertEquals(new ClosedDoubleRange(3.0, 1.0), new ClosedDoubleRange(9.0, 0.0));
        // A half-open range with equal ends contains nothing.
        assertTrue(new OpenEndFloatRange(1f, 1f).isEmpty());
    }

    @Test
    public void progressionIteratorsFollowTheirStep() {
        assertEquals(List.of(1, 3, 5), drain(new IntRangeIterator(1, 5, 2)));
        assertEquals(List.of(5, 4, 3), drain(new IntRangeIterator(5, 3, -1)));
        // A positive step from 5 can never reach 3, so the iterator yields nothing.
        assertEquals(List.of(), drain(new IntRangeIterator(5, 3, 1)));
    }

    @Test
    public void theEmptySequenceYieldsNothingAndStaysItself() {
        assertFalse(EmptySequence.EMPTY.iterator().hasNext());
        // take and drop on the empty sequence hand back the same instance instead of building a
        // new one.
        assertSame(EmptySequence.EMPTY, EmptySequence.EMPTY.take(3));
        assertSame(EmptySequence.EMPTY, EmptySequence.EMPTY.drop(3));
    }

    @Test
    public void pageGridPlacesSpansThenFillsTheRest() {
        PageGrid grid = new PageGrid(3, 3, 3);
        grid.setOrientation(PageGrid.ROW_MAJOR);
        grid.setPlacements("0:2x1");
        grid.setBlockedCells("2:1x1");
        // cellBounds is read only after refresh, once orientation, placements and blocked cells
        // have all been set.
        grid.refresh();

        // Cell 0 spans columns 0-1 of row 0; position 2 is blocked, so cell 1 goes to row 1.
        assertArrayEquals(new int[] {0, 0, 0, 1}, grid.cellBounds[0]);
        assertArrayEquals(new int[] {1, 0, 1, 0}, grid.cellBounds[1]);
        assertArrayEquals(new int[] {1, 1, 1, 1}, grid.cellBounds[2]);
    }

    @Test
    public void yuvBrightnessOfAWhiteFrame() {
        // NV21: a 2x2 luma plane at 235 and one chroma pair at 128 (no colour).
        byte[] frame = {(byte) 235, (byte) 235, (byte) 235, (byte) 235, (byte) 128, (byte) 128};

        assertEquals(254, YuvBrightnessUtil.averageBrightness(frame, 2, 2));
        // Both brightness helpers must give the same 254 for the same frame.
        assertEquals(254, YuvBrightness.INSTANCE.averageBrightness(frame, 2, 2));
        // A null frame yields 0 rather than an exception.
        assertEquals(0, YuvBrightnessUtil.averageBrightness(null, 2, 2));
    }

    private static List<Integer> drain(IntRangeIterator iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            // nextInt is called only while hasNext is true, so a progression that goes nowhere
            // drains to an empty list.
            values.add(iterator.nextInt());
        }
        return values;
    }
}
