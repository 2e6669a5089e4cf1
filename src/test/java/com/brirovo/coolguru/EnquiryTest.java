package com.brirovo.coolguru;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.DatePicker;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import com.brirovo.coolguru.ui.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import schoolstub.AppStart;

@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
    AppStart app = new AppStart();

    RecyclerView list() {
        MainActivity m = (MainActivity) app.current();
        return m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4").getView().findViewById(R.id.noticeListview);
    }

    @Test public void explore() {
        app.signIn("teacher1", "pass1");
        ((TabLayout) app.view("tabLayout")).getTabAt(4).select();
        app.waitFor(5000, () -> list().getChildCount() > 0);
        app.print();
        System.out.println("ROWS " + list().getChildCount());
        RecyclerView rv = list(); android.view.View row = rv.getChildAt(0); long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, row.getLeft() + 5, row.getTop() + 5, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, 1, row.getLeft() + 5, row.getTop() + 5, 0));
        app.settle(1500);
        app.print();
        app.step("click edit");
        app.settle(2000);
        app.print();
        app.step("click savePostBtn");
        app.settle(2000);
        app.print();
        System.out.println("SERVER " + AppStart.server.url());
        app.step("click enquiryfab");
        PostEnquiryActivity p = (PostEnquiryActivity) app.current();
        app.settle(2000);
        ((Spinner) app.view("estatus")).setSelection(1);
        ((Spinner) app.view("eperson")).setSelection(1);
        ((Spinner) app.view("emode")).setSelection(2);
        ((Spinner) app.view("eprefprog")).setSelection(1);
        ((Spinner) app.view("cgender")).setSelection(2);
        ((Spinner) app.view("academicyear")).setSelection(1);
        app.settle(1000);
        p.enquriydatePickerDialog.updateDate(2024, 5, 3);
        app.step("click edate");
        p.enquriydatePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.step("click cdob");
        p.childDatePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (String s : new String[]{"cname Mira", "fname Raj", "fnumber 9000000011", "femail raj@example.org", "mname Sita", "mnumber 9000000012", "memail sita@example.org"}) app.step("type " + s);
        app.step("click friendsChk");
        app.step("click advChk");
        app.step("click savePostBtn");
        app.settle(3000);
        app.print();
    }
}
