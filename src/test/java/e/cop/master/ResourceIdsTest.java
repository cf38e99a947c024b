/*
 * Checks, through Robolectric's application context, that literal resource ids still resolve to
 * the style, string, layout and color that the code expects.
 */
package e.cop.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code names resources by the numbers of the first commit's R; aapt's table keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("DialogTheme", context.getResources().getResourceEntryName(2131886387));
        assertEquals(context.getString(R.string.alertOk), context.getString(2131820612));
        // Inflating with a null parent returns the layout's root view itself, so the instanceof
        // check tests that root.
        assertTrue(LayoutInflater.from(context).inflate(2131493245, null) instanceof Button);
        // The generated R constant is compared with the literal, so any shift in the id table
        // fails here.
        assertEquals(R.color.red, 2131100490);
    }
}
