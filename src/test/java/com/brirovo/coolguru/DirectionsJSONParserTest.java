/*
 * Feeds hand-built Directions-style JSON to DirectionsJSONParser.parse and checks the shape of
 * what it returns. The result holds one list of points per route, and each point is a map with
 * "lat" and "lng" as strings. The step helper wraps an encoded polyline in a step object. Each
 * test nests steps inside legs inside routes to show how the parser flattens them into one path.
 * The tests run under Robolectric and need no server.
 */
package com.brirovo.coolguru;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectionsJSONParserTest {

    /**
     * The string goes in unescaped, so it must contain no double quote or backslash.
     */
    private static String step(String points) {
        return "{\"polyline\":{\"points\":\"" + points + "\"}}";
    }

    @Test
    public void decodesEveryStepOfARouteIntoOnePath() throws Exception {
        // (38.5,-120.2) (40.7,-120.95) (43.252,-126.453), split over two steps; the second starts again from 0,0
        String json = "{\"routes\":[{\"legs\":[{\"steps\":[" + step("_p~iF~ps|U_ulLnnqC") + "," + step("_mqNvxq`@") + "]}]}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(json));
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        // Both steps land in one path: two points from the first step and one from the second,
        // three in all.
        assertEquals(3, path.size());
        assertEquals(38.5, Double.parseDouble(path.get(0).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(0).get("lng")), 1e-9);
        assertEquals(40.7, Double.parseDouble(path.get(1).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(path.get(1).get("lng")), 1e-9);
        // The second step is decoded from 0,0 rather than from the first step's last point, so its
        // point is the difference 43.252 - 40.7 = 2.552 and -126.453 - (-120.95) = -5.503, not the
        // absolute coordinate.
        assertEquals(2.552, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(-5.503, Double.parseDouble(path.get(2).get("lng")), 1e-9);
    }

    @Test
    public void joinsTheLegsOfARouteIntoOnePath() throws Exception {
        // a route through a waypoint: two legs of one step each
        String json = "{\"routes\":[{\"legs\":[{\"steps\":[" + step("_p~iF~ps|U") + "]},{\"steps\":[" + step("_ulLnnqC") + "]}]}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(json));
        assertEquals(1, routes.size());
        // Each leg adds its one point to the same path, giving two points; the second leg also
        // starts from 0,0, so its lat is 40.7 - 38.5 = 2.2.
        assertEquals(2, routes.get(0).size());
        assertEquals(2.2, Double.parseDouble(routes.get(0).get(1).get("lat")), 1e-9);
    }

    @Test
    public void keepsTheRoutesReadBeforeABrokenOne() throws Exception {
        // The second route has no "legs" key, so reading it fails after the first route is
        // complete.
        String json = "{\"routes\":[{\"legs\":[{\"steps\":[" + step("_p~iF~ps|U") + "]}]},{\"nolegs\":1}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(json));
        // Only the first route comes back: the failure ends parsing, but the routes already
        // collected are still returned.
        assertEquals(1, routes.size());
        assertEquals(1, routes.get(0).size());
    }
}
