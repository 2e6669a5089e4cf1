/*
 * Turns JSON text from the server into lists for the enquiry form's drop-downs and loads class
 * records over the network with Volley. Each parser expects a JSON object whose values are
 * themselves objects, reads two named string fields from each value, and collects one of them. The
 * parsers keep their results in static fields, so the latest result is also visible from anywhere
 * through the class. getClasses differs: it queues a GET request and fills the shared classList
 * later, when the response arrives.
 */
package com.brirovo.coolguru.volley_api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Enquiry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyApi {
    /**
     * One shared instance for the whole process; getClasses clears and refills it in place, so
     * every caller holding it sees the newest classes.
     */
    public static List<Classs> classList = new ArrayList<>();
    List<Classs> newclassList = new ArrayList<>();
    /**
     * Holds the last class parsed from the most recent response.
     */
    public static Classs classs;
    public static int classCount;

    /**
     * Static, so each new VolleyApi replaces the context for all code that reads
     * VolleyApi.context.
     */
    public static Context context;
    public VolleyApi(Context context) {
        this.context = context;
    }

    /**
     * Each parser assigns a fresh list to its field, so a list returned by an earlier call keeps
     * its old contents.
     */
    public static List<String> enquModeList;
    public static List<String> enquirypersonList,marketingpersonList,preferredprogramsList,enquStatusList;
    /**
     * Holds the Enquiry built for the last entry parsed by whichever parser ran most recently.
     */
    public static Enquiry enquiry;
    public static List<Enquiry> enqacadmicyearList;

    /*To retrieve enquiry  mode values into array list*/
    public static List<String> getenquiryMode(String enquirymode){
        // Index 0 is always the prompt entry, so real modes start at index 1 in any adapter built
        // from this list.
        enquModeList = new ArrayList<>();
        enquModeList.add("Select Enquiry Mode>>");
        try {
            JSONObject jsonObject_array = new JSONObject(enquirymode);
            // Keys are arbitrary; only the nested objects matter, taken in the order keys() yields
            // them.
            Iterator x = jsonObject_array.keys();

            while (x.hasNext()){
                String key = (String) x.next();
                JSONObject jsonObject = jsonObject_array.getJSONObject(key);
                String enquiry_mode_name = jsonObject.getString("enquiry_mode_name");
                String enquiry_mode_tid = jsonObject.getString("enquiry_mode_tid");
                Log.d("enquiry_mode_name",enquiry_mode_name);
                Log.d("enquiry_mode_tid",enquiry_mode_tid);
                enquiry = new Enquiry();
                enquiry.setEnquirydata(enquiry_mode_name);
                enquiry.setEnquiryTid(enquiry_mode_tid);
                // Only the name is kept; e.g.
                // {"a":{"enquiry_mode_name":"Walk-in","enquiry_mode_tid":"5"}} gives ["Select
                // Enquiry Mode>>","Walk-in"].
                enquModeList.add(enquiry_mode_name);

            }
        }catch (JSONException e) {
            // A malformed input or missing field ends parsing here; the list keeps the prompt plus
            // entries read before the failure.
            e.printStackTrace();
        }
        return enquModeList;
    }

    /*To retrieve enquiry  Status values into array list*/
    public static List<String> getenqStatus(String enquirystatus){
        enquStatusList = new ArrayList<>();
        // Prompt first, as in the other drop-down lists.
        enquStatusList.add("Select Enquiry Status>>");
        try {
            JSONObject jsonObject = new JSONObject(enquirystatus);
            Iterator keysList = jsonObject.keys();
            while(keysList.hasNext()){
                String uniquekey = (String) keysList.next();
                JSONObject inner_jsonobjects = jsonObject.getJSONObject(uniquekey);
                String prospect_status_name = inner_jsonobjects.getString("prospect_status_name");
                String prospect_status_tid = inner_jsonobjects.getString("prospect_status_tid");
                enquiry = new Enquiry();
                enquiry.setEnquirydata(prospect_status_name);
                enquiry.setEnquiryTid(prospect_status_tid);
                // The tid is read but only the status name reaches the returned list.
                enquStatusList.add(prospect_status_name);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return enquStatusList;
    }

    /*To retrieve Marketing person values into array list*/
    public static List<String> getmarketingPerson(String marketingperson){
        marketingpersonList = new ArrayList<>();
        // Prompt first; on a parse failure the caller still gets at least this entry.
        marketingpersonList.add("Select Marketing Person>>");
        try {
            JSONObject jsonObject_array = new JSONObject(marketingperson);
            Iterator x = jsonObject_array.keys();

            while (x.hasNext()){
                String key = (String) x.next();
                JSONObject jsonObject = jsonObject_array.getJSONObject(key);
                // Key names are case-sensitive and must match the server's capitalised field names
                // exactly.
                String Marketing_person_name = jsonObject.getString("Marketing_person_name");
                String Marketing_person_nid = jsonObject.getString("Marketing_person_nid");
                enquiry = new Enquiry();
                enquiry.setEnquirydata(Marketing_person_name);
                enquiry.setEnquiryTid(Marketing_person_nid);
                marketingpersonList.add(Marketing_person_name);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return marketingpersonList;
    }

    /*To retrieve enquiry person values into array list*/
    public static List<String> getenquiryPerson(String enquiryperson){
        enquirypersonList = new ArrayList<>();
        enquirypersonList.add("Select Enquiry Person>>");
        try {
            // Reads the same field names as getmarketingPerson, so the same JSON yields the same
            // names under a different prompt.
            JSONObject jsonObject_array = new JSONObject(enquiryperson);
            Iterator x = jsonObject_array.keys();

            while (x.hasNext()){
                String key = (String) x.next();
                JSONObject jsonObject = jsonObject_array.getJSONObject(key);
                String Marketing_person_name = jsonObject.getString("Marketing_person_name");
                String Marketing_person_nid = jsonObject.getString("Marketing_person_nid");
                enquiry = new Enquiry();
                enquiry.setEnquirydata(Marketing_person_name);
                enquiry.setEnquiryTid(Marketing_person_nid);
                enquirypersonList.add(Marketing_person_name);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return enquirypersonList;
    }

    /*To retrieve Enquiry Academic year data into array list*/
    public static List<Enquiry> getacadmicYear(String enquiryAcadmicYear){
        // Unlike the string lists, no prompt entry is added, so an empty JSON object returns an
        // empty list.
        enqacadmicyearList = new ArrayList<>();
        try {
            JSONObject jsonObject_array = new JSONObject(enquiryAcadmicYear);
            Iterator x = jsonObject_array.keys();

            while (x.hasNext()){
                String key = (String) x.next();
                JSONObject jsonObject = jsonObject_array.getJSONObject(key);
                String enquiry_academic_year = jsonObject.getString("enquiry_academic_year");
                String enquiry_academic_year_tid = jsonObject.getString("enquiry_academic_year_tid");
                enquiry = new Enquiry();
                enquiry.setEnquiry_academic_year(enquiry_academic_year);
                enquiry.setEnquiry_academic_year_tid(enquiry_academic_year_tid);
                // Each element carries both the year text and its tid, so callers can map a
                // selection back to its id.
                enqacadmicyearList.add(enquiry);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return enqacadmicyearList;
    }

    /*To retrieve preferred program values into array list*/
    public static List<String> getpreferredPrograms(String preferredprogram){
        preferredprogramsList = new ArrayList<>();
        // Prompt first, then program names in key order.
        preferredprogramsList.add("Select Preferred Program>>");
        try {
            JSONObject jsonObject_array = new JSONObject(preferredprogram);
            Iterator x = jsonObject_array.keys();

            while (x.hasNext()){
                String key = (String) x.next();
                JSONObject jsonObject = jsonObject_array.getJSONObject(key);
                // The id is read before the name; a missing id throws before the name is read, so
                // that entry is skipped.
                String Preferred_programs_nid = jsonObject.getString("Preferred_programs_nid");
                String Preferred_programs_name = jsonObject.getString("Preferred_programs_name");
                enquiry = new Enquiry();
                enquiry.setEnquirydata(Preferred_programs_name);
                enquiry.setEnquiryTid(Preferred_programs_nid);
                preferredprogramsList.add(Preferred_programs_name);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return preferredprogramsList;
    }

    /* retrieve class data from the given url; the list is filled asynchronously*/
    public static List<Classs> getClasses(String classurl){
        // Only builds the request; nothing is fetched until it is queued below, and the listener
        // runs later.
        StringRequest classRequest = new StringRequest(Request.Method.GET, classurl, new Response.Listener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(String response) {
                Log.d("classResponse",response);
                try {
                    JSONObject jsonObject_class_array = new JSONObject(response);
                    // The list is cleared in place, so a list returned by an earlier call shows
                    // this response's classes instead of getting them appended again.
                    classList.clear();
                    Iterator iterator = jsonObject_class_array.keys();
                    while (iterator.hasNext()){
                        // Incremented before the entry is parsed and never reset here, so it
                        // counts every key seen in every response, including one whose fields fail
                        // to parse.
                        classCount++;
                        String uniquekey = (String)iterator.next();
                        JSONObject jsonObject = jsonObject_class_array.getJSONObject(uniquekey);
                        String class_name = jsonObject.getString("Class_name");
                        String class_tid = jsonObject.getString("Class_tid");
                        Log.d("Class_tid",class_tid);
                        classs = new Classs();
                        classs.setClass_tid(class_tid);
                        classs.setClass_name(class_name);
                        // Classes are appended in key order; a JSONException midway leaves the
                        // list with the classes read so far.
                        classList.add(classs);
                        Log.d("classList",classList.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating with an empty string turns a null message into the text "null", so
                // the log call always gets a string.
                Log.d("errorclass", error.getMessage()+"");
            }
        });
        // Disables Volley's response cache, so each call fetches fresh data from the server.
        classRequest.setShouldCache(false);
        // The request is handed to the queue held by AppConfig under the tag "classes".
        AppConfig.getInstance().addToRequestQueue(classRequest, "classes");
        // Runs before the response arrives, so it logs the previous response's classes, or an
        // empty list on the first call.
        Log.d("classListout",classList.toString());
        // Returns the shared list at once; it is filled only when onResponse runs, so the caller
        // must read it after that.
        return classList;
    }
}
