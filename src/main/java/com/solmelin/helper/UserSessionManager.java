package com.solmelin.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solmelin.activity.ActivityLogin;

import java.util.HashMap;

// This class is used to start user session for the application.and
// this class use for shared preference storage.

public class UserSessionManager {
    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    public static final String PREFER_NAME = "AndroidExamplePref";


    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User id (make variable public to access from outside)
    public static final String KEY_Id = "id";

    private static  final  String Email = "Email";
    private static  final  String Image = "Image";
    private static  final  String RefferName = "RefferName";
    private static  final  String StoreName = "StoreName";
    private static  final  String BusinessType = "BusinessType";

    private static  final  String GstNO = "GstNO";
    private static  final  String Mobile = "Mobile";

    private static  final  String panNo = "panNo";
    private static  final  String pinCode = "PinCode";


    private static  final  String Name = "Name";
    private static  final  String AppRunStatus = "AppRunStatus";
    public static final  String GALLERY_KEY = "Manifest.permission.WRITE_EXTERNAL_STORAGE";

    // Constructor
    public UserSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createUserLoginSession(boolean isloginstatus,String uid,String emaill,String name,String image,
                                       String businessType,String gstn,String mobile,String reffername,String storename,String pincode,String panno) {

        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, isloginstatus);
        // Storing u_id in pref
        editor.putString(KEY_Id,uid);

        editor.putString(Email,emaill);
        editor.putString(Name,name);
        editor.putString(StoreName,storename);

        editor.putString(Image,image);
        editor.putString(GstNO,gstn);
        editor.putString(BusinessType,businessType);
        editor.putString(Mobile,mobile);

        editor.putString(RefferName,reffername);
        editor.putString(pinCode,pincode);
        editor.putString(panNo,panno);


        // commit changes
        editor.commit();
    }

    public void setRefferName(String reffName) {
    editor.putString(RefferName,reffName);
        // commit changes
        editor.commit();
    }

    public void setBusinessType(String btype) {
        editor.putString(BusinessType,btype);
        // commit changes
        editor.commit();
    }

    public void setImage(String image) {
        editor.putString(Image,image);
        // commit changes
        editor.commit();
    }

    public void setEmail(String email) {
        editor.putString(Email,email);
        // commit changes
        editor.commit();
    }

    public void setStoreName(String stName) {
        editor.putString(StoreName,stName);
        // commit changes
        editor.commit();
    }

    public void setPinCode(String pin) {
        editor.putString(pinCode,pin);
        // commit changes
        editor.commit();
    }

    public void setPanNo(String panNumber) {
        editor.putString(panNo,panNumber);
        // commit changes
        editor.commit();
    }

    public void setMobile(String mobile) {
        editor.putString(Mobile,mobile);
        // commit changes
        editor.commit();
    }

    public void setName(String naame) {
        editor.putString(Name,naame);
        // commit changes
        editor.commit();
    }
    public void setAppRunStatus(String appRunStatus) {
        editor.putString(AppRunStatus,appRunStatus);
        // commit changes
        editor.commit();
    }


    public boolean checkLogin() {
        // Check login status
        if (!this.isUserLoggedIn()) {

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, ActivityLogin.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);

            return false;
        }

        return true;
    }

     // Get stored session data

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // id
        user.put(KEY_Id, pref.getString(KEY_Id, ""));

        // return user
        return user;
    }


    // Clear all session data and redirect to LoginActivity

    public void logoutUser() {
        // Start Login Activity
        Intent i = new Intent(_context, ActivityLogin.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);

        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }


    // Check for login

    public boolean isUserLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
    public String getUserId ()
    {
        return pref.getString(KEY_Id,"");
    }
    public  String getMobile()
    {
        return pref.getString(Mobile,"");
    }
    public  String getEmail()
    {
        return pref.getString(Email,"");
    }
    public  String getStoreName()
    {
        return pref.getString(StoreName,"");
    }
    public  String getName()
    {
        return pref.getString(Name,"");
    }
    public  String getImage()
    {
        return pref.getString(Image,"");
    }
    public  String getBusinessType()
    {
        return pref.getString(BusinessType,"");
    }
    public  String getGstNO()
    {
        return pref.getString(GstNO,"");
    }
    public  String getPanNo()
    {
        return pref.getString(panNo,"");
    }
    public  String getPinCode()
    {
        return pref.getString(pinCode,"");
    }
    public  String getRefferName()
    {
        return pref.getString(RefferName,"");
    }

    public  String getAppRunStatus()
    {
        return pref.getString(AppRunStatus,"");
    }

    public boolean getGalleryPermission()
    {
        return pref.getBoolean(GALLERY_KEY,false);
    }
    public void setGalleryPermission(boolean value)
    {
        editor = pref.edit();
        editor.putBoolean(GALLERY_KEY,value);
        editor.apply();
    }

}
