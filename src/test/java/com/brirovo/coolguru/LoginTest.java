package com.brirovo.coolguru;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brirovo.coolguru.ui.activity.ChangepwdActivity;
import com.brirovo.coolguru.ui.activity.LoginTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolstub.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    AppStart app = new AppStart();
    Context ctx = RuntimeEnvironment.getApplication();

    String screen() {
        return app.current().getClass().getSimpleName();
    }

    String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    CharSequence error(String id) {
        return ((EditText) app.view(id)).getError();
    }

    @Test
    public void teacherSignsInAndPermissionsAreSaved() {
        app.signIn("teacher2", "pass2");
        assertEquals("MainActivity", screen());
        assertTrue(ctx.getSharedPreferences("coolglogin", 0).getBoolean("IsLoggedIn", false));
        assertEquals(AppStart.server.url(), ctx.getSharedPreferences("school", 0).getString("schoolUrl", ""));
        assertEquals("14", ctx.getSharedPreferences("loginSp", 0).getString("uid", ""));
        assertEquals(0, ctx.getSharedPreferences("permission", 0).getInt("fee_details", -1));
        assertEquals(1, ctx.getSharedPreferences("permission", 0).getInt("create_diary", -1));
    }

    @Test
    public void teacherLoginErrors() {
        app.launch();
        app.step("click signin");
        assertEquals(ctx.getString(R.string.schoolcodeerr), error("schoolcode"));
        app.step("type schoolcode nosuch");
        app.step("click signin");
        assertEquals(ctx.getString(R.string.emailerror), error("emailid"));
        app.step("type emailid teacher1");
        app.step("click signin");
        assertEquals(ctx.getString(R.string.pwderror), error("password"));
        app.step("type password wrong");
        app.step("click signin");
        assertEquals(ctx.getString(R.string.schoolcodewrng), toast());
        app.step("type schoolcode demo");
        app.step("click signin");
        assertEquals(ctx.getString(R.string.incorrectemailpwderror), toast());
        assertEquals("TeacherLogin", screen());
    }

    @Test
    public void loginTypeOpensTeacherAndParentLogin() {
        app.open(new Intent(ctx, LoginTypeActivity.class));
        app.step("click teachertype");
        assertEquals("TeacherLogin", screen());
        app.open(new Intent(ctx, LoginTypeActivity.class));
        app.step("click parenttype");
        assertEquals("ParentLogin", screen());
    }

    @Test
    public void parentSignsInWithChildren() {
        app.open(new Intent(ctx, LoginTypeActivity.class));
        app.step("click parenttype");
        app.step("type emailid parent1@example.org");
        app.step("type password ppass1");
        app.step("click signin");
        app.waitFor(5000, () -> screen().equals("MainActivity"));
        assertEquals("MainActivity", screen());
        String children = PreferenceManager.getDefaultSharedPreferences(ctx).getString("listparent", "");
        assertTrue(children, children.contains("Asha K") && children.contains("Bilal M"));
    }

    @Test
    public void parentLoginErrors() {
        app.open(new Intent(ctx, LoginTypeActivity.class));
        app.step("click parenttype");
        app.step("click signin");
        assertEquals("Please Enter Email", toast());
        app.step("type emailid parent1");
        app.step("click signin");
        assertEquals("Please Enter Valid Email", toast());
        app.step("type emailid nobody@example.org");
        app.step("click signin");
        assertEquals("Please Enter Password", toast());
        app.step("type password x");
        app.step("click signin");
        assertEquals(ctx.getString(R.string.incorrectemailpwderror), toast());
        assertEquals("ParentLogin", screen());
    }

    @Test
    public void forgotPasswordShowsHowToGetANewOne() {
        app.launch();
        app.step("click forgotpwd");
        assertEquals("ForgotPwdActivity", screen());
        assertTrue(app.texts().contains(ctx.getString(R.string.forgotpwdmsg)));
        app.step("click back");
        assertEquals("TeacherLogin", screen());
    }

    @Test
    public void changePassword() {
        app.signIn("teacher2", "pass2");
        app.open(new Intent(ctx, ChangepwdActivity.class));
        app.step("type currentpwd pass2");
        app.step("type newpwd pass2b");
        app.step("type confirmpwd pass2b");
        app.step("click confirmBtn");
    }

    @Test
    public void logoutLeadsToLogin() {
        app.signIn("teacher1", "pass1");
        app.nav("navigation_item_5");
        app.settle(1000);
        assertEquals("TeacherLogin", screen());
        assertFalse(ctx.getSharedPreferences("coolglogin", 0).getBoolean("IsLoggedIn", false));
        app.launch();
        assertEquals("TeacherLogin", screen());
    }
}
