/*
 * Keeps the login state and profile values in one private SharedPreferences file and reads them
 * back for the rest of the app. Each setter writes one key through the shared editor and commits
 * at once. Getters read through pref and fall back to null, false or true when a key is missing.
 * Many getters go through getUserDetails, which copies twelve entries into a new map on every
 * call. checkLogin and logoutUser also start activities from the held context, and logout first
 * wipes the whole file.
 */
package com.brirovo.coolguru.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.model.Parent;
import com.brirovo.coolguru.ui.activity.LoginTypeActivity;
import com.brirovo.coolguru.ui.activity.ParentLogin;

import java.util.HashMap;

/**
 * set shared preference in intialise in key value pairs for data use in app
 */

public class SessionManager {
    /**
     * All reads go through this handle, which is opened once in the constructor and sees every
     * committed write.
     */
    SharedPreferences pref;
    /**
     * One editor is made per instance and reused by every setter; each setter commits right after
     * its put, so no write waits on a later call.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * MODE_PRIVATE keeps the file readable only by this app's user ID.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String KEY_CATEGORY = "category_id";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_REFERSH_TOKEN = "refresh_token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * This is the same string as KEY_NAME, so setFirstName, setKeyName and getUserName all use one
     * stored entry.
     */
    public static final String KEY_FIRST_NAME = "name";
    public static final String KEY_CLASSNAME = "class";
    public static final String KEY_SCHOOLNAME = "schoolname";
    public static final String KEY_ID = "userId";
    public static final String KEY_DATE = "date";
    public static final String KEY_ACHIEVED = "achieved";
    public static final String KEY_PENDING = "pending";
    public static final String KEY_REMAINING = "remaining";
    public static final String KEY_TARGET = "target";
    /**
     * Stored under "userLogin"; setMobileNo writes it, and both getUserMobileNumber and
     * getMobileNo read it.
     */
    public static final String KEY_PHONE = "userLogin";
    /**
     * Every key of this class lives in this one file, and logoutUser clears all of it.
     */
    private static final String PREF_NAME = "loginSp";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_FIRST_LOGIN = "IsFirstLoggedIn";
    private static final String IS_UPDATE_CONTACT = "IsContactUpdate";
    private static final String IS_INSTALLED = "IsInstalled";
    public static final String KEY_CONTACT_US = "contactUs";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_EMAIL = "email";

    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_CHILDNID = "nid";
    public static final String KEY_USERNAME = "username";
    /**
     * KEY_PWD and KEY_PASSWORD hold the same string, so either constant reaches the same entry.
     */
    public static final String KEY_PWD = "password";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHOTO = "photo";


    public SessionManager(Context context) {
        this._context = context;
        // Opening the same name gives the same underlying file, so several SessionManager
        // instances share data even though each has its own editor.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(Parent user, boolean first, boolean is_update_contact) {
        // All three flags go into one commit, so IS_LOGIN is never saved without the first-login
        // and contact flags written with it.
        editor.putBoolean(IS_LOGIN, true);
        editor.putBoolean(IS_FIRST_LOGIN, first);
        editor.putBoolean(IS_UPDATE_CONTACT, is_update_contact);
        editor.commit();
    }

    public void setAppExistence(boolean b) {
        // logoutUser's clear removes this flag along with the rest of the session.
        editor.putBoolean(IS_INSTALLED, b);
        editor.commit();
    }

    public void setIsFirstTimeLogin(boolean b) {
        editor.putBoolean(IS_FIRST_LOGIN, b);
        editor.commit();
    }

    public boolean getIsFirstLogin() {
        // Defaults to true, so before any login writes the flag, or after logout clears it, the
        // user counts as logging in for the first time.
        return pref.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void setIsUpdateContact(boolean b) {
        editor.putBoolean(IS_UPDATE_CONTACT, b);
        editor.commit();
    }

    public boolean getIsUpdateContact() {
        // A missing flag also reads as true, the same as after a cleared session.
        return pref.getBoolean(IS_UPDATE_CONTACT, true);
    }

    public void setKeyUid(String value) {
        editor.putString(KEY_UID, value);
        editor.commit();
    }

    public String getKeyUid() {
        // Returns null until setKeyUid has run, and again after logoutUser.
        return pref.getString(KEY_UID, null);
    }

    public void setKeyChildnid(String value) {
        editor.putString(KEY_CHILDNID, value);
        editor.commit();
    }

    public String getKeyChildnid() {
        return pref.getString(KEY_CHILDNID, null);
    }

    public void setKeyUsername(String value) {
        editor.putString(KEY_USERNAME, value);
        editor.commit();
    }

    public String getKeyUsername() {
        return pref.getString(KEY_USERNAME, null);
    }

    public void setKeyPwd(String value) {
        editor.putString(KEY_PWD, value);
        editor.commit();
    }

    public String getKeyPwd() {
        // Reads the entry shared with KEY_PASSWORD; getPassword returns the same value through
        // getUserDetails.
        return pref.getString(KEY_PWD, null);
    }

    public void setKeyName(String value) {
        editor.putString(KEY_NAME, value);
        editor.commit();
    }

    public String getKeyName() {
        return pref.getString(KEY_NAME, null);
    }

    public void setKeyClassname(String value) {
        editor.putString(KEY_CLASSNAME, value);
        editor.commit();
    }

    public String getKeyClassname() {
        return pref.getString(KEY_CLASSNAME, null);
    }

    public void setKeySchoolname(String value) {
        editor.putString(KEY_SCHOOLNAME, value);
        editor.commit();
    }

    public String getKeySchoolname() {
        return pref.getString(KEY_SCHOOLNAME, null);
    }

    public void setKeyPhoto(String value) {
        editor.putString(KEY_PHOTO, value);
        editor.commit();
    }

    public String getKeyPhoto() {
        return pref.getString(KEY_PHOTO, null);
    }

    public void setKeyEmail(String value) {
        editor.putString(KEY_EMAIL, value);
        editor.commit();
    }

    public String getKeyEmail() {
        return pref.getString(KEY_EMAIL, null);
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // Every put stores its key even when the value is null, so the map always has twelve
        // entries. A missing preference shows up as a null value, not a missing key.
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_CONTACT_US, pref.getString(KEY_CONTACT_US, null));
        user.put(KEY_PENDING, pref.getString(KEY_PENDING, null));
        user.put(KEY_ACHIEVED, pref.getString(KEY_ACHIEVED, null));
        user.put(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, null));
        user.put(KEY_REFERSH_TOKEN, pref.getString(KEY_REFERSH_TOKEN, null));
        user.put(KEY_PWD, pref.getString(KEY_PWD, null));
        user.put(KEY_CATEGORY, pref.getString(KEY_CATEGORY, null));
        // Expires-in is read as a long and turned into text. When it is absent, getLong gives 0,
        // so the map holds "0" rather than null; a stored 3600 becomes "3600".
        user.put(KEY_EXPIRES_IN, String.valueOf(pref.getLong(KEY_EXPIRES_IN, 0)));
        user.put(KEY_ID, pref.getString(KEY_ID, null));

        // return user
        return user;
    }

    public HashMap<String, String> getTransactionDetails() {
        // Builds a separate snapshot of five values; pending and achieved are the same entries
        // that getUserDetails also reads.
        HashMap<String, String> transactionDetail = new HashMap<>();
        transactionDetail.put(KEY_TARGET, pref.getString(KEY_TARGET, null));
        transactionDetail.put(KEY_REMAINING, pref.getString(KEY_REMAINING, null));
        transactionDetail.put(KEY_PENDING, pref.getString(KEY_PENDING, null));
        transactionDetail.put(KEY_ACHIEVED, pref.getString(KEY_ACHIEVED, null));
        transactionDetail.put(KEY_DATE, pref.getString(KEY_DATE, null));

        return transactionDetail;
    }

    /**
     * -Check login method wil check user login status
     * -If false it will redirect user to MainActivity
     * -Else it will open ParentLogin
     */
    public void checkLogin() {
        // When not logged in, MainActivity starts as a new task. When logged in, ParentLogin
        // starts with no flags, which needs an Activity context to start from.
        Intent i = null;
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to MainActivity
            i = new Intent(_context, MainActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            i = new Intent(_context, ParentLogin.class);
        }

        _context.startActivity(i);
    }

    /**
     * Get stored login status
     */
    public boolean isLoggedIn() {
        // Returns false when the flag was never written or logout cleared it.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear runs before commit, and commit runs before the next activity starts, so that
        // screen already sees an empty session, with IS_INSTALLED and the stored password gone
        // too. The context must be an Activity, because it is cast to finish the current screen.
        editor.commit();

        // After logout redirect user to login type Activity
        Intent i = new Intent(_context, LoginTypeActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
        ((Activity) _context).finish();
    }


    /*all methods for getting data*/
    public String getUserId() {
        // Each of these accessors rebuilds the whole twelve-entry map to pick one value. The null
        // and size checks always pass, so the result is the stored value or null.
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_ID);
        return null;
    }

    public String getUserMobileNumber() {
        // This is the same entry as getMobileNo: both return the "userLogin" value written by
        // setMobileNo.
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_PHONE);
        return null;
    }

    public String getUserName() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_NAME);
        return null;
    }

    public String getMobileNo() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_PHONE);
        return null;
    }


    /*for setting data*/
    public void setFirstName(String name) {
        editor.putString(KEY_NAME, name);
        editor.commit();
    }

    public void setMobileNo(String no) {
        editor.putString(KEY_PHONE, no);
        editor.commit();
    }

    public void setFcmId(String value) {
        // The FCM id is kept under KEY_IMAGE_URL ("image_url"); setFcmId and getFcmId are the only
        // methods here that use that key.
        editor.putString(KEY_IMAGE_URL, value);
        editor.commit();
    }

    public String getFcmId() {
        return pref.getString(KEY_IMAGE_URL, null);
    }

    public String getContactSupport() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_CONTACT_US);
        return null;
    }

    public String getAchieved() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_ACHIEVED);
        return null;
    }

    public String getPending() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_PENDING);
        return null;
    }

    /**
     * Returns null when no access token is stored or after logout.
     */
    public String getAccessToken() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_ACCESS_TOKEN);
        return null;
    }

    public String getRefreshToken() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_REFERSH_TOKEN);
        return null;
    }


    public String getPassword() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_PWD);
        return null;
    }

    /**
     * The category must have been stored as a string, because getUserDetails reads it with
     * getString.
     */
    public String getKeyCategory() {
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return user.get(KEY_CATEGORY);
        return null;
    }

    public long getKeyExpiresIn() {
        // A missing entry cannot fail to parse: getUserDetails already turned it into "0", so the
        // result is 0. A stored 86400 comes back as 86400.
        HashMap<String, String> user = getUserDetails();
        if (user != null && user.size() > 0)
            return Long.parseLong(user.get(KEY_EXPIRES_IN));
        return 0;
    }

}
