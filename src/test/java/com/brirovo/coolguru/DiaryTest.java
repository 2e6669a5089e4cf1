package com.brirovo.coolguru;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import schoolstub.AppStart;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    AppStart app = new AppStart();

    @Test public void explore() {
        app.signIn("teacher1", "pass1");
        app.settle(3000);
        app.print();
        app.step("click Homework");
        app.print();
    }
}
