package com.brirovo.coolguru;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {

	/**
	 * Receives a JSONObject and returns a list of lists containing latitude and
	 * longitude
	 */
	public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

		// Each inner list holds one map per decoded point, with keys "lat" and "lng" stored as
		// strings. If the JSON fails partway, the routes read in full so far are returned.
		List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
		JSONArray jRoutes = null;
		JSONArray jLegs = null;
		JSONArray jSteps = null;

		try {

			jRoutes = jObject.getJSONArray("routes");

			/** Traversing all routes */
			for (int i = 0; i < jRoutes.length(); i++) {
				jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
				List path = new ArrayList<HashMap<String, String>>();
				
				/** Traversing all legs */
				for (int j = 0; j < jLegs.length(); j++) {
					jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

					/** Traversing all steps */
					for (int k = 0; k < jSteps.length(); k++) {
						String polyline = "";
						// Each step must hold polyline.points, an encoded polyline string.
						polyline = (String) ((JSONObject) ((JSONObject) jSteps
								.get(k)).get("polyline")).get("points");
						List<LatLng> list = decodePoly(polyline);

						/** Traversing all points */
						for (int l = 0; l < list.size(); l++) {
							HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("lat", Double.toString(list.get(l).latitude));
							hm.put("lng", Double.toString(list.get(l).longitude));
							path.add(hm);
						}
					}
				}
				routes.add(path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return routes;
	}

	/*
	 * Method to decode polyline points
	 */
	private List<LatLng> decodePoly(String encoded) {

		// Decodes the encoded polyline format. Each value is a run of 5-bit groups offset by 63,
		// where 0x20 means more groups follow. Each value is a delta from the previous point.
		List<LatLng> poly = new ArrayList();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 0x3f;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The low bit holds the sign. For example, result 4 gives 2, and result 3 gives ~1,
			// which is -2.
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 0x3f;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Coordinates are carried times 1e5, so a lat of 3850000 becomes 38.5.
			LatLng p = new LatLng((lat / 1E5), (lng / 1E5));
			poly.add(p);
		}

		return poly;
	}
}
