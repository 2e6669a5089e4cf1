/*
 * Robolectric test of start-up routing: before sign-in, launch() must return a TeacherLogin
 * object; after signIn("teacher1", "pass1") on the same AppStart instance, launch() must return a
 * MainActivity object.
 */
package com.brirovo.coolguru;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolstub.AppStart;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppStart app = new AppStart();

    @Test
    public void splashLeadsToLoginOrWhenSignedInToMain() {
        assertEquals("TeacherLogin", app.launch().getClass().getSimpleName());
        app.signIn("teacher1", "pass1");
        assertEquals("MainActivity", app.launch().getClass().getSimpleName());
    }
}
