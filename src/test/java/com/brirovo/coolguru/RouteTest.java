/*
 * Drives the Driving_route screen through an AppStart session and checks the map, the stored
 * pickup and drop points, student marks at points, and bus location tracking. Tests sign in, set
 * the mode switch to pickup or drop, press Open Route, and wait for a polyline to appear on the
 * map. Helpers reach private state by reflection: the static mMap field of Driving_route, and
 * AppStart's screens deque and services map. Results are checked against map markers, the local
 * database helpers, the server's recorded messages and plain GET requests to the server.
 */
package com.brirovo.coolguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.brirovo.coolguru.Database.DBHelper;
import com.brirovo.coolguru.Database.DataBaseHelperPointModel;
import com.brirovo.coolguru.Database.DataBaseHelperPointModelPickup;
import com.brirovo.coolguru.Database.PickupDaBHelper;
import com.brirovo.coolguru.Service.MyService;
import com.brirovo.coolguru.model.PointModel;
import com.brirovo.coolguru.ui.activity.Driving_route;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import schoolstub.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    AppStart app = new AppStart();

    /** The map of the route screen shown last (Driving_route.mMap). */
    static Field mMap() throws ReflectiveOperationException {
        // mMap is static, so it is read and written with a null target.
        Field f = Driving_route.class.getDeclaredField("mMap");
        f.setAccessible(true);
        return f;
    }

    static GoogleMap map() {
        try {
            // Returns null until a route screen has stored its map.
            return (GoogleMap) mMap().get(null);
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown unchecked so map() can be called inside waitFor
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** Drawer "student", pickup or drop, "Open Route": waits for the route's line from the directions call. */
    GoogleMap open(boolean pickup) throws Exception {
        app.signIn("teacher1", "pass1");
        app.step("nav student");
        ((Switch) app.view("mode")).setChecked(pickup);
        return openRoute();
    }

    GoogleMap openRoute() throws Exception {
        // Clearing the static map first stops a map left by an earlier screen from passing the
        // wait at once.
        mMap().set(null, null);
        app.step("click Open Route");
        // Waits for a non-empty polyline list, not just a map, so the route line has been drawn
        // before the test goes on.
        assertTrue(app.waitFor(8000, () -> map() != null && !map().getPolylines().isEmpty()));
        return map();
    }

    List<String> titles(GoogleMap map) {
        List<String> l = new ArrayList<>();
        // Markers without a title or snippet print as "null/null", as the last marker in the
        // expected lists does.
        for (Marker m : map.getMarkers()) l.add(m.getTitle() + "/" + m.getSnippet());
        return l;
    }

    /** Taps the point's marker and waits for its student sheet. */
    GridView tapPoint(String title, int students) {
        // Clicks every marker carrying the title. The wait then requires the grid shown, the given
        // child count, and routeTtl equal to the title.
        for (Marker m : map().getMarkers()) if (title.equals(m.getTitle())) map().clickMarker(m);
        GridView grid = (GridView) app.view("studentGrid");
        assertTrue(app.waitFor(3000, () -> grid.isShown() && grid.getChildCount() == students
                && title.equals(((TextView) app.view("routeTtl")).getText().toString())));
        return grid;
    }

    /** The route screen goes to the background and comes back, as when the driver switches apps. */
    @SuppressWarnings("unchecked")
    void pauseAndResume() throws Exception {
        Field f = AppStart.class.getDeclaredField("screens");
        f.setAccessible(true);
        ((Deque<ActivityController<?>>) f.get(app)).peek().pause().stop().restart().start().resume();
        // settle lets work posted by the lifecycle callbacks run.
        app.settle(500);
    }

    /** Whether the tracking service runs (AppStart's started services). */
    boolean tracking() throws Exception {
        Field f = AppStart.class.getDeclaredField("services");
        f.setAccessible(true);
        // The services map is keyed by class name, so a present MyService key means the tracking
        // service was started and not stopped.
        return ((Map<String, ?>) f.get(app)).containsKey(MyService.class.getName());
    }

    void fix(double lat, long minutes) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(77.37);
        // Elapsed realtime is set from minutes so that successive fixes can be spaced apart in
        // time.
        l.setElapsedRealtimeNanos(Duration.ofMinutes(minutes).toNanos());
        shadowOf((LocationManager) app.current().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // settle gives the screen and service time to handle the fix before the test checks.
        app.settle(1000);
    }

    static String get(String path) throws Exception {
        // The "\\A" delimiter makes next() return the whole body at once. An empty body would make
        // next() throw NoSuchElementException.
        try (Scanner s = new Scanner(new URL(AppStart.server.url() + path).openStream()).useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void choosesAPickupRouteOfTheDriver() throws Exception {
        open(true);
        Spinner routes = (Spinner) app.view("spinner");
        assertEquals(1, routes.getCount());
        assertEquals("Route 1", routes.getSelectedItem().toString());
        assertEquals("31", new PickupDaBHelper(app.current()).getRoutesPickup(1).getRoute_id());
        // An unknown index returns null, not an empty route.
        assertNull(new PickupDaBHelper(app.current()).getRoutesPickup(99));
    }

    @Test
    public void showsTheRoutesPointsAndPathOnTheMap() throws Exception {
        GoogleMap map = open(true);
        // Markers follow the points' order, with an untitled marker added last.
        assertEquals("[Main Gate/4001, Market Square/4002, School/4003, null/null]", titles(map).toString());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(28.64698, line.get(0).latitude, 1e-5);
        assertEquals(77.3811, line.get(line.size() - 1).longitude, 1e-5);
        List<PointModel> kept = new DataBaseHelperPointModelPickup(app.current()).getAllPointPickup("31");
        assertEquals(3, kept.size());
        // The three points are kept under route "31" in serial order, so the second one has serial
        // 2.
        assertEquals("Market Square Point 2", kept.get(1).getPoint_name() + " " + kept.get(1).getSerial_number());
    }

    @Test
    public void marksAStudentAtAPointAndSavesIt() throws Exception {
        open(true);
        GridView grid = tapPoint("Market Square", 1);
        // Clicking the grid's only child marks that student before done posts the attendance.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.step("click done");
        assertEquals("Attendance Successfully Saved", ShadowToast.getTextOfLatestToast());
        // The server's listing for point 4002 now holds the student with type "0".
        assertTrue(get("/coolgmapp/teacher/route/point/display/students/11?pick_drop_point_id=4002&route_id=31").contains("\"nid\":\"511\",\"type\":\"0\""));
    }

    @Test
    public void publishesTheBusLocationWhileTracking() throws Exception {
        open(true);
        // fab starts tracking.
        app.step("click fab");
        LocationManager lm = (LocationManager) app.current().getSystemService(Context.LOCATION_SERVICE);
        for (double lat : new double[]{28.65, 28.655}) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(77.37);
            l.setElapsedRealtimeNanos(Duration.ofMinutes(lat < 28.655 ? 11 : 22).toNanos()); // the map's request: a fix per 10 min
            shadowOf(lm).simulateLocation(l);
            // Each fix is waited on until the server's last drivers_location message contains its
            // latitude, turned to text by "" + lat.
            assertTrue(app.waitFor(5000, () -> String.valueOf(AppStart.server.lastMessage("drivers_location")).contains("" + lat)));
        }
        assertEquals("{\"lat\":\"28.655\",\"lng\":\"77.37\",\"keyid\":\"31\"}", AppStart.server.lastMessage("drivers_location"));
        List<String> bus = new ArrayList<>();
        for (Marker m : map().getMarkers()) if ("Current Position".equals(m.getTitle())) bus.add(m.getPosition().latitude + "");
        // Only one Current Position marker exists after two fixes, so the bus marker moves rather
        // than piling up.
        assertEquals("[28.655]", bus.toString());
        app.step("click fab1");
        assertEquals("Tracking Stoped", ShadowToast.getTextOfLatestToast());
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(28.66);
        // This fix is 11 minutes after the last one but comes after fab1, so the last published
        // message must still hold 28.655.
        l.setElapsedRealtimeNanos(Duration.ofMinutes(33).toNanos());
        shadowOf(lm).simulateLocation(l);
        app.settle(1000);
        assertTrue(AppStart.server.lastMessage("drivers_location").contains("28.655"));
    }

    @Test
    public void dropRouteKeepsItsPointOrderInTheDropDatabase() throws Exception {
        GoogleMap map = open(false);
        assertEquals("[School/4011, Main Gate/4012, Bus Depot/4013, null/null]", titles(map).toString());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(28.6605, line.get(0).latitude, 1e-5);
        assertEquals(28.639, line.get(line.size() - 1).latitude, 1e-5);
        // The drop route's points go to the drop database, and route "32" has nothing in the
        // pickup table.
        List<PointModel> kept = new DataBaseHelperPointModel(app.current()).getAllPoint("32");
        assertEquals("Bus Depot Point 3", kept.get(2).getPoint_name() + " " + kept.get(2).getSerial_number());
        assertFalse(kept.get(0).equals(new PointModel()));
        assertEquals(3, new DataBaseHelperPointModel(app.current()).getPointCount());
        assertNull(new DBHelper(app.current()).getRoutes(99));
        assertEquals(0, new DataBaseHelperPointModelPickup(app.current()).getAllPointPickup("32").size());
    }

    @Test
    public void aPointWithNoStudentsListsNoneAndSavesNothing() throws Exception {
        open(false);
        tapPoint("Bus Depot", 0);
        app.step("click done");
        // With no students, done does not report a successful save.
        assertNotEquals("Attendance Successfully Saved", ShadowToast.getTextOfLatestToast());
        // The server lists no students for the point.
        assertEquals("[]", get("/coolgmapp/teacher/route/point/display/students/11?pick_drop_point_id=4013&route_id=32"));
    }

    @Test
    public void reopeningAPickupRouteKeepsOneRowPerRoutePointAndStudent() throws Exception {
        for (int round = 0; round < 2; round++) {
            // The second round goes back and reopens the route, which refetches and stores the
            // same route, points and students again.
            if (round == 0) open(true); else { app.step("back"); openRoute(); }
            ((Spinner) app.view("spinner2")).setSelection(1);
            assertTrue(app.waitFor(3000, () -> "Main Gate".equals(((TextView) app.view("routeTtl")).getText().toString())));
        }
        Context c = app.current();
        assertEquals(1, new PickupDaBHelper(c).getAllRoutePickup("11").size());
        assertEquals(3, new DataBaseHelperPointModelPickup(c).getAllPointPickup("31").size());
        // After two rounds the counts match a single load: one route, three points, and two
        // students at point 4001.
        assertEquals(2, new DataBaseHelperPointModelPickup(c).studentGetListPickup("4001").size());
    }

    @Test
    public void sendsThePasswordInTheRequestBodyNotTheUrl() throws Exception {
        List<String> urls = Collections.synchronizedList(new ArrayList<>());
        // HttpURLConnection asks the default CookieHandler before each request, so get() records
        // every URL the app requests.
        CookieHandler.setDefault(new CookieHandler() { // sees each request's URL
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                urls.add(uri.toString());
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        try {
            open(true);
            tapPoint("Market Square", 1);
            ((Spinner) app.view("spinner2")).setSelection(1);
            assertTrue(app.waitFor(3000, () -> "Main Gate".equals(((TextView) app.view("routeTtl")).getText().toString())));
        } finally {
            // The default handler is cleared in finally so later tests do not keep recording.
            CookieHandler.setDefault(null);
        }
        List<String> route = new ArrayList<>();
        for (String u : urls) if (u.contains("/teacher/route/")) route.add(u);
        assertTrue(route.size() >= 4); // routes, points, a marker's students, a chosen point's students
        for (String u : route) assertFalse(u, u.contains("password"));
    }

    @Test
    public void postsEachTappedStudentOnceWithTheLastMark() throws Exception {
        open(true);
        ((Spinner) app.view("spinner2")).setSelection(1);
        assertTrue(app.waitFor(3000, () -> "Main Gate".equals(((TextView) app.view("routeTtl")).getText().toString())));
        for (int round = 0; round < 2; round++) {
            // Round 0 uses the point chosen by the spinner. Round 1 reopens the sheet by tapping
            // the marker.
            if (round == 1) tapPoint("Main Gate", 2);
            GridView grid = (GridView) app.view("studentGrid");
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            // The same student is clicked twice before done.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            app.step("click done");
            // The static posted fields list that student once, not twice.
            assertEquals("501", Driving_route.studentseIdlListStr);
            assertEquals("1", Driving_route.attendanceStr); // marked, then marked again: absent
        }
    }

    @Test
    public void trackingStoppedByTheUserStaysStoppedAfterAPause() throws Exception {
        open(true);
        app.step("click fab");
        app.step("click fab1");
        // Stopping before the pause must not be undone by the screen coming back.
        pauseAndResume();
        assertFalse(tracking());
        // A fresh fix after the pause must not reach the server.
        fix(28.671, 11);
        assertFalse(String.valueOf(AppStart.server.lastMessage("drivers_location")).contains("28.671"));
    }

    @Test
    public void aPauseDoesNotEndTrackingAnHourAfterTheScreenIsBack() throws Exception {
        open(true);
        app.step("click fab");
        pauseAndResume();
        // Idling the main looper for 61 minutes runs any delayed work posted in that hour, and
        // tracking must still be running afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(61));
        app.settle(500);
        assertTrue(tracking());
    }

    @Test
    public void aClosedRouteScreenNoLongerFollowsTheLocation() throws Exception {
        open(true);
        app.step("back");
        openRoute();
        // Only the reopened screen's map gets the fix, which shows as a single Current Position
        // marker.
        fix(28.672, 11);
        List<String> bus = new ArrayList<>();
        for (Marker m : map().getMarkers()) if ("Current Position".equals(m.getTitle())) bus.add(m.getPosition().latitude + "");
        assertEquals("[28.672]", bus.toString());
    }
}
