/*
 * Drives the Enquiry (prospect) screens through Robolectric against the stub server that AppStart
 * serves. Each test first posts a uniquely named enquiry, as another session would, then signs in,
 * opens the Enquiry tab and waits for that child to head the list. From there, taps, spinner
 * picks, typed text and date-picker choices go through the post, edit, detail and delete screens.
 * Results are checked both on screen and in the server's copy, fetched by child name. The helpers
 * must run in order: list, row and openFirst need MainActivity with the Enquiry fragment's view in
 * place, which tab sets up.
 */
package com.brirovo.coolguru;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.ui.activity.EnquiryDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.EnquiryEditActivity;
import com.brirovo.coolguru.ui.activity.PostEnquiryActivity;
import com.brirovo.coolguru.ui.fragment.EnquiryFrag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
    /**
     * JUnit builds a fresh test object for each test method, so each test gets its own AppStart.
     */
    AppStart app = new AppStart();

    /** An enquiry another session posts; it gets the next number, so it heads the list. */
    static String seed(String child) throws Exception {
        // uid 11 is the same id this class queries the server listing and the local store with, so
        // the seeded enquiry shows up in teacher1's list.
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post_prospectdetails/", "UTF-8");
        // A flat array of alternating form field names and values; its length must stay even, or
        // the pair loop below reads past the end.
        String[] kv = {"uid", "11", "field_prospect_status", "Warm", "field_prospect_date_of_enquiry", "2024-05-12",
                "field_prospect_enquiry_person", "Kavita J", "field_prospect_enquiry_mode", "Website", "field_prospect_childname", child,
                "field_prospect_childdob", "2018-01-02", "field_prospect_childgender", "Female", "field_prospect_student_class", "Class 1-B",
                "field_prospect_fathername", "Arun", "field_prospect_fatherphone", "9000000021", "field_prosp_father_official_mail", "a@example.org",
                "field_prospect_mothername", "Uma", "field_prospect_motherphone", "9000000022", "field_prosp_mother_official_mail", "u@example.org",
                "field_prospect_marketing", "News Paper", "draft", "1", "field_prospect_converted", "0"};
        for (int i = 0; i < kv.length; i += 2) m.addFormField(kv[i], kv[i + 1]);
        // The request is sent in finish and its reply is not inspected, so a rejected post only
        // shows up later, when the child never appears in the list.
        m.finish();
        // Returning the name lets a test write tab(user, seed(name)) in one call.
        return child;
    }

    /** The server's copy of an enquiry, by child name (null when gone). */
    static JsonObject server(String child) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/prospect_details/11?username=teacher1&timestamp=", "UTF-8");
        // The reply lines are joined back into one JSON object whose values are the enquiries. The
        // first one whose prospect_childname matches is returned, so of two enquiries with the
        // same name the later is never seen.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("prospect_childname").getAsString().equals(child)) return e.getValue().getAsJsonObject();
        return null;
    }

    RecyclerView list() {
        // The cast assumes MainActivity is in front; row checks that first, and the other callers
        // run only after tab or a wait on MainActivity.
        for (Fragment f : ((MainActivity) app.current()).getSupportFragmentManager().getFragments())
            if (f instanceof EnquiryFrag && f.getView() != null) return f.getView().findViewById(R.id.noticeListview);
        return null;
    }

    String row(int i) {
        // Returns the empty string instead of failing when another activity is in front, the
        // fragment has no view yet or row i is not laid out. This lets it be polled inside waitFor
        // while screens change.
        View v = app.current() instanceof MainActivity && list() != null ? list().getChildAt(i) : null;
        return v == null ? "" : ((TextView) v.findViewById(R.id.childname)).getText().toString();
    }

    /** Signs in, opens the Enquiry tab and waits for child at the top of the list. */
    void tab(String user, String child) {
        // Only teacher1 gets pass1; any other user name gets pass2.
        app.signIn(user, user.equals("teacher1") ? "pass1" : "pass2");
        TabLayout tabs = (TabLayout) app.view("tabLayout");
        // Picks the tab by its label, not its position.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tabs.getTabAt(i).getText().toString().equals("Enquiry")) tabs.getTabAt(i).select();
        // Waiting for the seeded child, not just any row, shows the list was loaded after the seed
        // was posted.
        assertTrue(app.waitFor(6000, () -> row(0).equals(child)));
    }

    /** A finger tap on the list's first row, which opens its detail. */
    EnquiryDiscriptionActivity openFirst() {
        RecyclerView rv = list();
        View r = rv.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 40 ms apart, 5 px inside the first row's top-left corner, reach the
        // RecyclerView as a real tap. This fails with a null pointer if the list or its first row
        // is not laid out.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.getLeft() + 5, r.getTop() + 5, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, r.getLeft() + 5, r.getTop() + 5, 0));
        assertTrue(app.waitFor(3000, () -> app.current() instanceof EnquiryDiscriptionActivity));
        return (EnquiryDiscriptionActivity) app.current();
    }

    String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    void pick(String spinner, int pos) {
        ((Spinner) app.view(spinner)).setSelection(pos);
        // Gives the selection listener time to run, since some picks load other spinners.
        app.settle(200);
    }

    /** A tap on the date field and a date chosen in the picker it opens. */
    void date(String field, DatePickerDialog d, int y, int m, int day) {
        app.view(field).performClick();
        // The month is zero-based as in DatePicker, so (2024, 5, 3) is 3 June 2024, which the
        // server then holds as "03 Jun 2024".
        d.updateDate(y, m, day);
        // The date reaches the field only through the dialog's positive button.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    PostEnquiryActivity openPost() {
        app.step("click enquiryfab");
        // The post screen is ready only once the status spinner holds more than one entry and the
        // class spinner at least one; picking earlier would select from an unloaded list.
        assertTrue(app.waitFor(4000, () -> ((Spinner) app.view("estatus")).getCount() > 1 && ((Spinner) app.view("classapplyfor")).getCount() > 0));
        return (PostEnquiryActivity) app.current();
    }

    @Test
    public void listShowsProspectsAndTapOpensDetail() throws Exception {
        tab("teacher1", seed("Kiran"));
        assertEquals("Website", ((TextView) list().getChildAt(0).findViewById(R.id.enquirymode)).getText().toString());
        assertEquals("Arun (9000000021) a@example.org", ((TextView) list().getChildAt(0).findViewById(R.id.fatherdetail)).getText().toString());
        openFirst();
        assertEquals("Kiran", text("cname"));
        // The seeded "2024-05-12" is expected back as "12 May 2024", and the converted flag "0" as
        // "No".
        assertEquals("12 May 2024", text("enqdate"));
        assertEquals("Kavita J", text("personatt"));
        assertEquals("News Paper", text("hearabt"));
        assertEquals("No", text("converted"));
        assertTrue(app.view("edit").isShown() && app.view("delete").isShown());
    }

    @Test
    public void postsEnquiryWithLookupsAndSourcesAndItHeadsTheList() throws Exception {
        tab("teacher1", seed("Pooja"));
        PostEnquiryActivity p = openPost();
        // The new enquiry's number must be one more than the seeded enquiry's, which was the
        // latest posted.
        assertEquals(String.valueOf(Integer.parseInt(server("Pooja").get("prospect_enquiry_number").getAsString()) + 1), text("enumber"));
        pick("estatus", 1);
        pick("eperson", 2);
        pick("emode", 2);
        pick("eprefprog", 2);
        pick("cgender", 2);
        // Changing the academic year reloads the classes, so the wait below checks that the class
        // spinner lands on "Class 2-A" before anything else is filled.
        pick("academicyear", 1);
        assertTrue(app.waitFor(3000, () -> ((Spinner) app.view("classapplyfor")).getSelectedItem().toString().equals("Class 2-A")));
        date("edate", p.enquriydatePickerDialog, 2024, 5, 3);
        date("cdob", p.childDatePickerDialog, 2019, 0, 15);
        String[] f = {"cname Meera", "fname Raj", "fnumber 9000000011", "femail raj@example.org", "mname Sita", "mnumber 9000000012", "memail sita@example.org"};
        for (String s : f) app.step("type " + s);
        // otherChk is clicked twice, so it ends unchecked and only Advertisement and Friends are
        // sent.
        for (String c : new String[]{"advChk", "friendsChk", "otherChk", "otherChk"}) app.view(c).performClick();
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> row(0).equals("Meera")));
        assertEquals("Enquiry posted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject e = server("Meera");
        // Status position 1 is expected to send status "1" with type "Hot"; each pair is asserted
        // with its key as the failure message.
        String[][] want = {{"prospect_status", "1"}, {"prospect_status_type", "Hot"}, {"prospect_person_attended", "Kavita J"},
                {"prospect_enquiry_mode", "Phone"}, {"preferred_program", "Program-2"}, {"academic_year", "2025-26"},
                {"prospect_class_applying_for", "Class 2-A"}, {"prospect_childgender", "Female"}, {"prospect_date_of_enquiry", "03 Jun 2024"},
                {"prospect_childdob", "15 Jan 2019"}, {"prospect_how_did_you_hear_about_us", "Advertisement,Friends"},
                {"prospect_mother_official_mail", "sita@example.org"}};
        for (String[] w : want) assertEquals(w[0], w[1], e.get(w[0]).getAsString());
    }

    @Test
    public void postChecksRequiredFieldsAndEmails() throws Exception {
        tab("teacher1", seed("Ria"));
        PostEnquiryActivity p = openPost();
        // Checks run in a fixed order and the first missing or bad field stops the save. Each
        // following step fixes one field so the next save shows the next problem.
        app.step("click savePostBtn");
        assertEquals(p.getString(R.string.estatuserr), ShadowToast.getTextOfLatestToast());
        pick("estatus", 1);
        // Saving as a draft still needs the enquiry date, reported as an error on the field rather
        // than as a toast.
        app.step("click saveasdrftBtn");
        assertEquals(p.getString(R.string.edateerr), ((EditText) app.view("edate")).getError());
        date("edate", p.enquriydatePickerDialog, 2024, 5, 3);
        date("cdob", p.childDatePickerDialog, 2019, 0, 15);
        pick("eperson", 1);
        pick("emode", 1);
        app.step("type cname Zed");
        app.step("click savePostBtn");
        assertEquals(p.getString(R.string.cgendererr), ShadowToast.getTextOfLatestToast());
        pick("cgender", 1);
        for (String s : new String[]{"fname Raj", "fnumber 9000000011", "femail raj.example.org"}) app.step("type " + s);
        app.step("click savePostBtn");
        assertEquals(p.getString(R.string.validemail), ((EditText) app.view("femail")).getError());
        for (String s : new String[]{"femail raj@example.org", "mname Sita", "mnumber 9000000012", "memail sita@"}) app.step("type " + s);
        app.step("click savePostBtn");
        assertEquals(p.getString(R.string.validemail), ((EditText) app.view("memail")).getError());
        // After every failed save the post screen stays in front, and the server never received an
        // enquiry for Zed.
        assertSame(p, app.current());
        assertNull(server("Zed"));
    }

    @Test
    public void editPrefillsSpinnersAndUpdates() throws Exception {
        tab("teacher1", seed("Lalit"));
        openFirst();
        app.step("click edit");
        EnquiryEditActivity ed = (EnquiryEditActivity) app.current();
        // Four status entries mean the status list has loaded; until then the prefilled selection
        // cannot be read.
        assertTrue(app.waitFor(4000, () -> ((Spinner) app.view("estatus")).getCount() == 4));
        Spinner status = (Spinner) app.view("estatus"), mode = (Spinner) app.view("emode");
        // The stored value is shown as the hint of the selected item's text view, so the hint, not
        // the text, is compared.
        assertEquals("Warm", ((TextView) status.getSelectedView().findViewById(android.R.id.text1)).getHint().toString());
        assertEquals("Website", ((TextView) mode.getSelectedView().findViewById(android.R.id.text1)).getHint().toString());
        assertEquals("Lalit", text("cname"));
        // The seeded "News Paper" source arrives checked; clicking internetChk below adds Internet
        // to it.
        assertTrue(((android.widget.CheckBox) app.view("newspaperChk")).isChecked());
        // Position 3 is expected to save as status type "Cold".
        pick("estatus", 3);
        app.step("type cname Lalit R");
        app.view("internetChk").performClick();
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> row(0).equals("Lalit R")));
        assertEquals("Enquiry updated successfully", ShadowToast.getTextOfLatestToast());
        JsonObject e = server("Lalit R");
        // Fields left alone on the edit screen, such as the person attended and both dates, must
        // come back unchanged.
        String[][] want = {{"prospect_status_type", "Cold"}, {"prospect_enquiry_mode", "Website"}, {"prospect_person_attended", "Kavita J"},
                {"prospect_date_of_enquiry", "12 May 2024"}, {"prospect_childdob", "02 Jan 2018"}, {"prospect_how_did_you_hear_about_us", "News Paper,Internet"}};
        for (String[] w : want) assertEquals(w[0], w[1], e.get(w[0]).getAsString());
    }

    @Test
    public void deleteAfterConfirmRemovesItOnServerAndList() throws Exception {
        tab("teacher1", seed("Nisha"));
        openFirst();
        app.step("click delete");
        // The confirmation dialog's OK button performs the delete; without it nothing is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The non-empty check stops the moment before the list is laid out, when row 0 reads "",
        // from passing the inequality.
        assertTrue(app.waitFor(6000, () -> app.current() instanceof MainActivity && row(0).length() > 0 && !row(0).equals("Nisha")));
        assertNull(server("Nisha"));
    }

    @Test
    public void withoutProspectEditPermissionDetailHidesEditAndDelete() throws Exception {
        tab("teacher2", seed("Omkar"));
        openFirst();
        assertEquals("Omkar", text("cname"));
        // teacher2 signs in with pass2 and can open the detail, but neither button is shown.
        assertFalse(app.view("edit").isShown() || app.view("delete").isShown());
    }

    /** Opens the edit screen of the list's first enquiry once its lookups and classes have come. */
    EnquiryEditActivity openEdit() {
        openFirst();
        app.step("click edit");
        // The class spinner must be filled too, since converting an enquiry picks a joined class.
        assertTrue(app.waitFor(4000, () -> ((Spinner) app.view("estatus")).getCount() == 4 && ((Spinner) app.view("classapplyfor")).getCount() > 0));
        return (EnquiryEditActivity) app.current();
    }

    /** The second edit opens the enquiry converted, with its conversion fields locked. */
    @Test
    public void editConvertsEnquiryAndALaterUpdateKeepsTheConversion() throws Exception {
        tab("teacher1", seed("Geeta"));
        EnquiryEditActivity ed = openEdit();
        // Checking converted asks for a student id, a conversion date and a joined class.
        app.view("convertedChk").performClick();
        app.step("type conStuid ST-9");
        // Month 6 is July, stored as "01 Jul 2024"; classjoinsp position 1 is stored as "Class
        // 1-B".
        date("conDate", ed.convertedDatePickerDialog, 2024, 6, 1);
        pick("classjoinsp", 1);
        app.step("type cname Geeta J"); // a new name tells the reloaded list from the one shown before the save
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> app.current() instanceof MainActivity && row(0).equals("Geeta J")));
        // The second edit changes only the name; the conversion fields must survive from the
        // first.
        openEdit();
        app.step("type cname Geeta K");
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> app.current() instanceof MainActivity && row(0).equals("Geeta K")));
        JsonObject e = server("Geeta K");
        String[][] want = {{"prospect_converted_value", "1"}, {"prosp_converted_student_id_value", "ST-9"},
                {"field_prospect_converted_date_value", "01 Jul 2024"}, {"class_joined_name", "Class 1-B"}};
        for (String[] w : want) assertEquals(w[0], w[1], e.get(w[0]).getAsString());
    }

    /** Two pulls whose reloads both answer after their clears; then a pull whose reload comes due after the screen is gone. */
    @Test
    public void twoPullsAtOnceCacheEachEnquiryOnceAndLeavingMidPullIsSafe() throws Exception {
        tab("teacher1", seed("Tara"));
        // Two refreshes start back to back, so their clears and reloads of the local store
        // interleave.
        app.pull(list());
        app.pull(list());
        app.settle(3000);
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/prospect_details/11?username=teacher1&timestamp=", "UTF-8");
        int count = JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().size();
        // The local store for uid 11 must hold exactly one row per enquiry on the server;
        // interleaved reloads that added rows twice would make it larger.
        assertEquals(count, new DatabaseHelper(app.current()).getEnquiryData("11").size());
        app.pull(list());
        // Leaves during a third refresh; the test passes only if that refresh's late reply does
        // not crash after MainActivity is gone.
        app.step("back");
        assertFalse(app.current() instanceof MainActivity);
    }
}
