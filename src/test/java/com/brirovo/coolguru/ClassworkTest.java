package com.brirovo.coolguru;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import schoolstub.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ClassworkTest {
    AppStart app = new AppStart();

    void pull() throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(app.view("clsworkListview").getParent())).onRefresh();
        app.settle(3000);
        app.print();
    }

    @Test public void explore() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "plan.pdf");
        try (FileOutputStream o = new FileOutputStream(pdf)) { o.write("%PDF-1.4 plan".getBytes()); }
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app.signIn("teacher1", "pass1");
        ((TabLayout) app.view("tabLayout")).getTabAt(3).select();
        app.settle(3000);
        app.print();
        pull();
        app.tap(app.view("Maths practice")); app.settle(1500); app.print();
        app.step("click edit");
        app.step("type titileet Maths practice 2");
        app.step("click savePostBtn");
        app.settle(3000);
        System.out.println("SERVER " + AppStart.server);
        app.step("click classworkfab");
        app.settle(2000);
        app.step("type titileet New CW");
        app.step("type editor_view <p>Do it</p>");
        app.step("click image");
        ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        app.settle(1500);
        app.print();
        ListView l = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        l.performItemClick(null, 0, 0);
        app.step("click OK");
        app.step("click savePostBtn");
        app.settle(4000);
        app.print();
    }
}
