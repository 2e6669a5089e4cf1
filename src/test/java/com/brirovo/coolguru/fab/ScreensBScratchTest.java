package com.brirovo.coolguru.fab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.ui.activity.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ScreensBScratchTest {
    static volatile String posted;
    void idle() throws Exception { for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10);} }

    HttpServer server() throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath(); String a = "{}";
            if (p.contains("/route/point/display/")) a = "[{\"route_point_tid\":\"1\",\"point_name\":\"G\",\"lat_value\":\"1\",\"long_value\":\"2\",\"route_time\":\"\",\"student_name\":\"Asha\",\"student_nid\":\"501\",\"serial_no\":\"1\"},{\"route_point_tid\":\"2\",\"point_name\":\"H\",\"lat_value\":\"1\",\"long_value\":\"2\",\"route_time\":\"\",\"student_name\":\"Bob\",\"student_nid\":\"502\",\"serial_no\":\"2\"}]";
            else if (p.contains("/route/display/")) a = "[{\"route_name\":\"R1\",\"route_id\":\"31\",\"group_id_route\":\"77\"}]";
            else if (p.contains("/groups/")) a = "{\"12\":{\"Class_name\":\"1-A\",\"Class_tid\":\"12\"}}";
            else if (p.contains("/bygroups/students/")) a = "{\"501\":{\"Student_nid\":\"501\",\"Student_name\":\"Asha\",\"Group_id\":\"12\",\"Class_name\":\"1-A\"}}";
            else if (p.contains("/post/attendance")) { java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream(); java.io.InputStream is = ex.getRequestBody(); for (int c; (c = is.read()) != -1; ) o.write(c); posted = o.toString("UTF-8"); }
            byte[] b = a.getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length); try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        s.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("school", 0).edit().putString("schoolUrl", "http://127.0.0.1:" + s.getAddress().getPort()).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("loginSp", 0).edit().putString("uid", "42").putString("username", "t").putString("password", "p").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit().putInt("edit_own_magical_moments", 1).putInt("delete_own_magical_moments", 1).commit();
        return s;
    }

    @Test public void forgot() {
        Activity a = Robolectric.setupActivity(ForgotPwdActivity.class);
        assertEquals("Forgot Password", ((TextView) a.findViewById(R.id.titletxt)).getText().toString());
    }

    @Test public void gallery() {
        Photo p = new Photo(); p.setNid("901"); p.setTitle("Annual"); p.setBody("<p>Hi</p>"); p.setGroupPosted("1-A"); p.setStudentPosted(" ");
        p.setPosted_on("2024-05-10"); p.setPublishStatus("1"); p.setImgGallery("[\"http:\\/\\/h\\/a.jpg\",\"http:\\/\\/h\\/b.jpg\"]");
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit().putInt("edit_own_magical_moments", 1).commit();
        Bundle b = new Bundle(); b.putSerializable("photo", p);
        Activity a = Robolectric.buildActivity(GalleryDiscriptionActivity.class, new Intent().putExtras(b)).setup().get();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Hi", ((TextView) a.findViewById(R.id.discription)).getText().toString().trim());
        assertEquals(View.GONE, a.findViewById(R.id.studentLayout).getVisibility());
        a.findViewById(R.id.edit).performClick();
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals("901", n.getStringExtra("photoNid"));
        assertEquals(View.GONE, a.findViewById(R.id.delete).getVisibility());
    }

    @Test public void transport() throws Exception {
        HttpServer s = server();
        android.support.v4.app.FragmentActivity a = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        a.setTheme(R.style.AppTheme);
        com.brirovo.coolguru.ui.fragment.TranportAttend f = new com.brirovo.coolguru.ui.fragment.TranportAttend();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        GridView g = (GridView) f.getView().findViewById(R.id.studentGrid);
        assertNotNull(g);
        assertEquals(2, g.getAdapter().getCount());
        g.performItemClick(g.getChildAt(0), 0, 0);
        g.performItemClick(g.getChildAt(1), 1, 1);
        g.performItemClick(g.getChildAt(1), 1, 1);
        idle();
        View save = null;
        for (View v : ((View) g.getParent()).getTouchables()) if (v.getId() == R.id.save) save = v;
        save.performClick();
        idle();
        
        assertTrue(posted.contains("501, 502"));
        s.stop(0);
    }

    @Test public void profile() throws Exception {
        HttpServer s = server();
        com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        Activity a = Robolectric.setupActivity(StudentProfileActivity.class);
        idle();
        RecyclerView r = a.findViewById(R.id.recycle_view);
        assertEquals(1, r.getAdapter().getItemCount());
        s.stop(0);
    }

    @Test public void fabs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginSp", 0).edit().putString("uid", "42").putString("username", "teacher").putString("email", "t@x").putString("role", "teacher").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit().putInt("notice_view", 1).putInt("diary_view", 1).putInt("create_diary", 1).commit();
        Activity a = Robolectric.setupActivity(MainActivity.class);
        FABsMenu m = a.findViewById(R.id.fabs_menu);
        System.out.println("FABS children " + m.getChildCount());
        assertEquals(7, m.getChildCount());
        View row = (View) a.findViewById(R.id.diaryfab).getParent();
        assertEquals(View.GONE, row.getVisibility());
        m.getChildAt(6).performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        m.toggle();
        assertEquals(View.GONE, row.getVisibility());
    }
}
