/*
 * Keeps the signed-in user and the chosen school in two separate private SharedPreferences files,
 * one for login and one for school. Login data is written in one commit and read back as a map of
 * key to value; school data holds the code and base URL the app needs. logoutUser empties only the
 * login file and then opens TeacherLogin, so the school choice survives a logout. Each instance
 * makes one editor per file in its constructor and reuses it for every write.
 */
package com.brirovo.coolguru.Db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brirovo.coolguru.ui.activity.TeacherLogin;

import java.util.HashMap;

public class SessionManager {

	DatabaseHelper helper;
	
	// SharedPref file name
	private static final String PREF_NAME = "coolglogin";
	// shared pref mode
	int PRIVATE_MODE= Context.MODE_PRIVATE;

	// All Shared Preferences Keys

	private static final String IS_LOGIN = "IsLoggedIn";
	/**
	 * These key names are public so callers can read entries from the map that getUserDetails
	 * returns.
	 */
	public static final String KEY_SESSIONID = "session_id";
	public static final String KEY_SESSIONNAME = "session_name";
	public static final String KEY_UID = "uid";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PWD = "password";
	public static final String KEY_EMAIL = "email";

    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;
	/**
	 * This flag lives in the school file, not the login file.
	 */
	private static final String IS_BASEURL = "IsbaseUrl";
	public static final String KEY_SCHOOLCODE = "schoolCode";
	public static final String KEY_SCHOOLNAME ="schoolName";
	public static final String KEY_SCHOOLURL = "schoolUrl";
	public static final String KEY_SCHOOLBANNER = "schoolBanner";

	int PRIVATE_MODEE= Context.MODE_PRIVATE;
	SharedPreferences prefSchool;
	private static final String PREF_SCHOOL ="school";
	SharedPreferences.Editor editorSchool;

    // Constructor
    @SuppressLint("CommitPrefEdits")
	public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		prefSchool = _context.getSharedPreferences(PREF_SCHOOL, PRIVATE_MODEE);

        // The editors are made once here and reused, so every later put goes through the same
        // editor until commit writes it.
        editor = pref.edit();
		editorSchool = prefSchool.edit();
		
		helper = new DatabaseHelper(_context);
    }
	//Create login session
	public void createLoginSession(String sessionId, String sessionName, String uid,
								   String username,String password, String email){
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);


		editor.putBoolean(IS_LOGIN, true);

// Storing sessionid in pref
		editor.putString(KEY_SESSIONID, sessionId);

		// Storing session name in pref
		editor.putString(KEY_SESSIONNAME, sessionName);

		// Storing uid in pref
		editor.putString(KEY_UID, uid);

		// The password is kept under KEY_PWD with the other login fields.
		editor.putString(KEY_USERNAME, username);
		editor.putString(KEY_PWD, password);  // password

		// Storing email in pref
		editor.putString(KEY_EMAIL, email);

		// commit changes
		editor.commit();
	}
	// Create school session
	public void createSchoolSession(String schoolCode,String schoolName,String schoolUrl,String schoolBanner)
	{
		// Storing base url flag as TRUE
		editorSchool.putBoolean(IS_BASEURL, true);

		// The school code is what existsCode checks for.
		editorSchool.putString(KEY_SCHOOLCODE, schoolCode);

		editorSchool.putString(KEY_SCHOOLNAME, schoolName);

		editorSchool.putString(KEY_SCHOOLURL, schoolUrl);

		editorSchool.putString(KEY_SCHOOLBANNER, schoolBanner);

		// commit changes
		editorSchool.commit();
	}
	/**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     * */
    public void checkLogin(){
        // Check login status
       if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, TeacherLogin.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
		}
    }
    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
		// Keys that were never stored come back as null values in the map instead of being left
		// out.
		user.put(KEY_SESSIONID,pref.getString(KEY_SESSIONID,null));
		user.put(KEY_SESSIONNAME,pref.getString(KEY_SESSIONNAME,null));
		user.put(KEY_UID,pref.getString(KEY_UID,null));
		user.put(KEY_USERNAME,pref.getString(KEY_USERNAME,null));
		user.put(KEY_PWD,pref.getString(KEY_PWD,null));
		user.put(KEY_EMAIL,pref.getString(KEY_EMAIL,null));

        // return user
        return user;
    }
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // commit writes the cleared login file at once, before the login screen is started.
        editor.commit();

		// setFlags overwrites the flag that addFlags added, so the intent carries
		// FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start it.
		Intent i = new Intent(_context, TeacherLogin.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Staring Login Activity
		_context.startActivity(i);
    }
    // Check for login
    public boolean isLoggedIn(){
        // Defaults to false, so a fresh install or a cleared login file counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }
    public String getId(){
    	// Returns an empty string, not null, when no uid has been stored.
    	return pref.getString(KEY_UID, ""); 
    }
    //check whether a school code has been stored
	public final boolean existsCode(){
		// Checks only whether the key is present, so a stored null or empty code still counts as
		// present.
		return  prefSchool.contains(KEY_SCHOOLCODE);
	}
	public String getUrl(){
		// Returns an empty string when no school URL has been stored.
		return prefSchool.getString(KEY_SCHOOLURL,"");
	}
}
