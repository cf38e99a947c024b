/*
 * Registers visitors through the visitor-pass menu that the Rajkot dashboard opens. The form is
 * filled as for a returning visitor, whose details the server returns when the mobile number is
 * typed. addVisitorScreen reaches RE_Add_Visitor through the first of the menu's nine tiles. pick
 * answers the list alerts that the form's cards open. fillForm also answers the photo and PDF
 * pickers with Robolectric's result hand-back. The criminals store decides the outcome of
 * submitting: with no matching face, the app goes to the visitor list; with a record holding the
 * same face, it goes to RE_Visitor_Identity.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.cop.master.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: visitor passes from the dashboard's visitor-pass menu: register, identity check, lists. */
public class VisitorPassTest extends RajkotTest {

    /**
     * A single 8x8 bitmap serves as the visitor's photo and, once encoded as PNG and Base64, as
     * the stored criminal face. In the second test the two are therefore the same picture.
     */
    private final Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

    private Activity addVisitorScreen() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.btn_dashboard2);
        Activity menu = next(dashboard);
        GridView tiles = menu.findViewById(R.id.simpleGridView);
        // The menu has nine tiles. The click goes to the container view inside tile 0's view,
        // which opens RE_Add_Visitor.
        assertEquals(9, tiles.getAdapter().getCount());
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.container).performClick();
        Activity add = next(menu);
        assertTrue(add instanceof RE_Add_Visitor);
        return add;
    }

    /**
     * Opens the card's alert, finds its list among the dialog's views and clicks the row whose
     * adapter item equals the text. It throws "no <item>" when no row matches. Items are compared
     * with equals, so they must be the Strings themselves.
     */
    private void pick(Activity screen, int card, String item) {
        click(screen, card);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Searches the views depth-first and returns the first ListView it meets, or null when there
     * is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the form as a returning visitor's would be: looked up by mobile number, then completed. */
    private void fillForm(Activity add) throws IOException {
        // Typing the number makes the screen look the visitor up. The wait passes once the name
        // from the reply fills the name field.
        type(add, R.id.et_mobile_number, "9876543210");
        waitFor(() -> "Anil Desai".equals(((TextView) add.findViewById(R.id.et_visitor_name)).getText().toString()));
        // The screen shows the birth date as dd-MM-yyyy. The stored record later holds the same
        // date as 1985-04-12T00:00:00.
        assertEquals("12-04-1985", ((TextView) add.findViewById(R.id.tv_birthDate)).getText().toString());
        pick(add, R.id.card_visittype, "Meeting");
        type(add, R.id.et_visitor_purpose, "Meeting the officer");
        pick(add, R.id.card_department, "Crime Branch");

        // The photo button starts an activity for a result. The test answers it with the bitmap
        // under "data", as a camera would.
        click(add, R.id.imgPhotoGallery);
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));

        // A small file starting with a PDF header is written into the cache, so the chooser's
        // answer points at a file that exists.
        File pdf = new File(app.getCacheDir(), "letter.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 letter".getBytes("UTF-8"));
        }
        click(add, R.id.imgPDFGallery);
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The screen shows the picked file's name, taken from the returned file URI.
        assertEquals("letter.pdf", ((TextView) add.findViewById(R.id.tvPDFName)).getText().toString());
    }

    @Test
    public void registersAVisitorWithNoMatchAndListsItAmongTodaysVisitors() throws IOException {
        Activity add = addVisitorScreen();
        click(add, R.id.btnSubmit);
        // Submitting the empty form is stopped first by the mobile number check, and no request is
        // made.
        assertEquals(app.getString(R.string.visitor_mobile_number_error_1), ShadowToast.getTextOfLatestToast());
        fillForm(add);
        click(add, R.id.btnSubmit);

        Intent list = waitForStart(add);
        assertEquals(app.getString(R.string.no_visitor_identity), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.store().find("rajkot.visitors", "VisitorMobileNo", "9876543210");
        // Two rows share this number: the earlier record the lookup found, and the new one at
        // index 1, which is the one checked below.
        assertEquals(2, stored.size());
        assertEquals("1985-04-12T00:00:00", stored.get(1).get("BirthDate"));
        // The uploaded letter is stored under a name ending in .pdf.
        assertTrue(stored.get(1).get("UploadDocument").endsWith(".pdf"));

        Activity visitors = start(list);
        assertTrue(visitors instanceof RE_View_Visitor);
        RecyclerView rows = visitors.findViewById(R.id.recvrRecentlyRegisteredVisitorlist);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void showsTheStoredIdentityThatMatchesTheVisitorsPhoto() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("CriminalName", "Ramesh K.");
        record.put("CrimeDetail", "Chain snatching");
        record.put("CrimeCity", "Rajkot");
        // The face is stored Base64-encoded with NO_WRAP, so the text has no line breaks.
        record.put("_Face", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        server.store().insert("rajkot.criminals", record);

        Activity add = addVisitorScreen();
        fillForm(add);
        click(add, R.id.btnSubmit);
        Intent identity = waitForStart(add);
        assertEquals(RE_Visitor_Identity.class.getName(), identity.getComponent().getClassName());

        Activity matches = start(identity);
        RecyclerView rows = matches.findViewById(R.id.recvrVisitorIdentitylist);
        // The list is read with no wait, because start's settle has already waited for the
        // screen's loading dialogs.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
