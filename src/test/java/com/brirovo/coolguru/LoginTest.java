/*
 * Drives the teacher and parent sign-in screens through scripted AppStart steps and checks what
 * each outcome leaves behind: the screen on top, the latest toast or field error, and the values
 * the app wrote to its shared preferences. Small helpers wrap the recurring assertions, so each
 * test reads as a sequence of steps followed by checks. Some tests also call the server at
 * AppStart.server directly over HTTP to see whether it accepts a password. The password-change
 * test restores teacher2's password in a finally block, so later tests can still sign in with
 * pass2.
 */
package com.brirovo.coolguru;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brirovo.coolguru.ui.activity.LoginTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import schoolstub.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    AppStart app = new AppStart();
    /**
     * The Robolectric application, used to resolve string resources and to open the preference
     * files the app writes during sign-in.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Each line goes to app.step in the order given, so later lines act on whatever screen the
     * earlier ones left on top.
     */
    void steps(String... lines) {
        for (String l : lines) app.step(l);
    }

    /**
     * Compares by simple class name, so a test can name a screen without referencing its activity
     * class.
     */
    void shows(String screen) {
        assertEquals(screen, app.current().getClass().getSimpleName());
    }

    /**
     * String.valueOf turns the CharSequence into a String for equals; when no toast was recorded
     * it yields "null", so the check fails instead of throwing.
     */
    void toast(int id) {
        assertEquals(ctx.getString(id), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The field is looked up by its id name and cast to EditText; a view of another type would
     * fail with ClassCastException rather than an assertion.
     */
    void error(String field, int id) {
        assertEquals(ctx.getString(id), String.valueOf(((EditText) app.view(field)).getError()));
    }

    /**
     * The main screen appears only after the sign-in request returns, so this polls for up to 5000
     * ms and hands the boolean result back to the caller.
     */
    boolean mainShows() {
        return app.waitFor(5000, () -> app.current() instanceof MainActivity);
    }

    @Test
    public void teacherSignsInWithSchoolAndPermissionsSaved() {
        // The -1 and empty defaults below make a missing key fail the check instead of passing by
        // accident; teacher2 is expected to have fee_details 0 and create_diary 1.
        app.signIn("teacher2", "pass2");
        shows("MainActivity");
        assertTrue(ctx.getSharedPreferences("coolglogin", 0).getBoolean("IsLoggedIn", false));
        assertEquals(AppStart.server.url(), ctx.getSharedPreferences("school", 0).getString("schoolUrl", ""));
        assertEquals("14", ctx.getSharedPreferences("loginSp", 0).getString("uid", ""));
        assertEquals(0, ctx.getSharedPreferences("permission", 0).getInt("fee_details", -1));
        assertEquals(1, ctx.getSharedPreferences("permission", 0).getInt("create_diary", -1));
    }

    @Test
    public void teacherLoginErrors() {
        app.launch();
        // Validation goes field by field: school code, then email, then password, each blank one
        // reported on its own field before any request is made.
        steps("click signin");
        error("schoolcode", R.string.schoolcodeerr);
        steps("type schoolcode nosuch", "click signin");
        error("emailid", R.string.emailerror);
        steps("type emailid teacher1", "click signin");
        error("password", R.string.pwderror);
        steps("type password wrong", "click signin");
        toast(R.string.schoolcodewrng);
        // With every field filled, the server answers by toast: first the unknown code nosuch is
        // refused, then with demo the wrong password is, and the screen stays on TeacherLogin.
        steps("type schoolcode demo", "click signin");
        toast(R.string.incorrectemailpwderror);
        shows("TeacherLogin");
    }

    @Test
    public void loginTypeOpensTeacherAndParentLogin() {
        // The chooser is opened afresh before each choice, because picking a type moves on to a
        // new screen.
        app.open(new Intent(ctx, LoginTypeActivity.class));
        steps("click teachertype");
        shows("TeacherLogin");
        app.open(new Intent(ctx, LoginTypeActivity.class));
        steps("click parenttype");
        shows("ParentLogin");
    }

    @Test
    public void parentSignsInWithChildrenSaved() {
        app.open(new Intent(ctx, LoginTypeActivity.class));
        // The parent form is filled without a school code; after sign-in the children are read
        // from the default preferences under listparent.
        steps("click parenttype", "type emailid parent1@example.org", "type password ppass1", "click signin");
        assertTrue(mainShows());
        String children = PreferenceManager.getDefaultSharedPreferences(ctx).getString("listparent", "");
        // The stored string is passed as the assertion message, so a failure shows what was
        // actually saved.
        assertTrue(children, children.contains("Asha K") && children.contains("Bilal M"));
    }

    @Test
    public void parentLoginErrors() {
        app.open(new Intent(ctx, LoginTypeActivity.class));
        // Parent validation reports through toasts with literal text rather than field errors,
        // checking in turn that an email is present, that it is well formed, and that a password
        // is present.
        steps("click parenttype", "click signin");
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        steps("type emailid parent1", "click signin");
        assertEquals("Please Enter Valid Email", ShadowToast.getTextOfLatestToast());
        steps("type emailid nobody@example.org", "click signin");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        steps("type password x", "click signin");
        toast(R.string.incorrectemailpwderror);
        // A known email with the wrong password x gets the same message as an unknown email.
        steps("type emailid parent1@example.org", "click signin");
        toast(R.string.incorrectemailpwderror);
        shows("ParentLogin");
    }

    @Test
    public void forgotPasswordTellsHowToGetANewOne() {
        app.launch();
        steps("click forgotpwd");
        // The help text only has to appear somewhere among the screen's texts; back must then
        // return to the teacher login.
        assertTrue(app.texts().contains(ctx.getString(R.string.forgotpwdmsg)));
        steps("click back");
        shows("TeacherLogin");
    }

    String get(String path) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response as one string.
        return new Scanner(new URL(AppStart.server.url() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Whether the stub server's login takes pw as teacher2's password. */
    boolean accepts(String pw) throws Exception {
        // pw goes into the query unencoded; it is called here only with pass2.
        return get("/coolgmapp/teacher/user/login/?username=teacher2&password=" + pw).contains("success");
    }

    /** A new password with characters that mean something in a URL; it must still work at the next login. */
    static final String NEW = "pass2&b #";

    @Test
    public void changedPasswordIsNeededAtTheNextLogin() throws Exception {
        app.signIn("teacher2", "pass2");
        // The finally block sets the server's password back to pass2 through the change-password
        // endpoint. NEW is URL-encoded there, because its &, space and # would otherwise split or
        // cut the query. Without this, every later sign-in as teacher2 would fail.
        try {
            // A wrong current password must be refused with something_wrong and must leave pass2
            // valid on the server.
            steps("nav navigation_item_2", "type currentpwd wrong", "type newpwd " + NEW, "type confirmpwd " + NEW, "click confirmBtn");
            toast(R.string.something_wrong);
            assertTrue(accepts("pass2"));
            // The current password is now right, but the confirmation "other" differs from the new
            // password still typed in newpwd, so the change is refused again.
            steps("type currentpwd pass2", "type confirmpwd other", "click confirmBtn");
            toast(R.string.something_wrong);
            assertTrue(accepts("pass2"));
            // Only when current, new and confirmation all agree is the change accepted; the new
            // password is then also stored locally under loginSp.
            steps("type confirmpwd " + NEW, "click confirmBtn");
            toast(R.string.updatemsg);
            assertEquals(NEW, ctx.getSharedPreferences("loginSp", 0).getString("password", ""));
            // navigation_item_5 logs out; at the next sign-in the old password must fail and NEW
            // must succeed.
            steps("back", "nav navigation_item_5",
                    "type schoolcode demo", "type emailid teacher2", "type password pass2", "click signin");
            toast(R.string.incorrectemailpwderror);
            steps("type password " + NEW, "click signin");
            assertTrue(mainShows());
        } finally {
            get("/coolgmapp/changepassword/14?currentpassword=" + java.net.URLEncoder.encode(NEW, "UTF-8") + "&newpassword=pass2&confirmnewpassword=pass2");
        }
    }

    @Test
    public void logoutClearsSessionAndSplashLeadsToLogin() {
        app.signIn("teacher1", "pass1");
        steps("nav navigation_item_5");
        shows("TeacherLogin");
        // Logout must clear IsLoggedIn, and a fresh launch must then land on TeacherLogin instead
        // of going straight to the main screen.
        assertFalse(ctx.getSharedPreferences("coolglogin", 0).getBoolean("IsLoggedIn", false));
        app.launch();
        shows("TeacherLogin");
    }
}
