/*
 * Reads and writes the user's saved settings in one private SharedPreferences file named by
 * PREFERENCE_NAME. It covers the login uid and token, user name, phone, password, avatar and nick,
 * two locations, a tag time, a version number, a download switch and per-user contact-upload
 * flags. init must run once with a Context before getInstance returns anything but null; after
 * that, the one instance and the static SharedPreferences it sets are shared by every caller. The
 * two static setters open the same file from any Context, so they work before init too. Writes use
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.melnotia.financeapp.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.UserInfoEntity;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {

    public static final String PREFERENCE_NAME = "appSaveInfo";
    /**
     * Static, yet assigned in the constructor, which init calls at most once. Every instance
     * method reads and writes through it.
     */
    private static SharedPreferences mSharedPreferences;
    private static PreferenceUtils mPreferenceUtils;

    private final static String USERNAME = "username";
    private final static String USER_PASSWORD = "password";
    private final static String PHONE = "phone";
    private static final String TAG_NEWS_LISTS = "tagnewslists";
    private static final String TAGS_TIME = "taglisttime";
    private static final String NEED_SHOW_MOVIE = "show_movie_now";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String UID = "uid";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_NICK = "user_nick";

    /**
     * 网络相关设置VALUE
     */
    private static final String USER_DOWNLOAD = "download";

    private static final String USER_LOCARION = "user_location";

    private static final String USER_GPS_LOCARION = "user_gps_location";
    private static final String LOCATION = "location";

    /**
     * 上传通讯录标识
     */
    private static final String LOAD_CONTACTS_FLAG = "load_contacts_flag";

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private PreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    /**
     * Synchronized so that concurrent first calls create just one instance. Later calls, even with
     * another Context, are ignored.
     */
    public static synchronized void init(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(context);
        }
    }

    /**
     * Returns null until init has run, so callers must make sure init happened first.
     */
    public static PreferenceUtils getInstance() {
        if (mPreferenceUtils == null)
            return null;
        return mPreferenceUtils;
    }
    /**
     * 保存新闻SharePreference
     */

    public void saveNewIds(String taglists) {
        mSharedPreferences.edit().putString(TAG_NEWS_LISTS, taglists).apply();
        mSharedPreferences.edit().commit();
    }
    /**
     * Returns "0" when no value has been saved yet.
     */
    public String getNewsIds() {
        return mSharedPreferences.getString(TAG_NEWS_LISTS, "0");
    }

    /**
     * A null token is ignored. The uid and access token go into one editor, so both are stored
     * together.
     */
    public void saveUserToken(UserToken token) {
        if (token != null)
            mSharedPreferences.edit().putString(UID, token.getUid())
                    .putString(ACCESS_TOKEN, token.getToken()).apply();

    }

    /**
     * Builds a UserToken only when a uid is stored; the token part may still be empty. With no
     * uid, for example after clearUserToken, it returns null.
     */
    public UserToken getUserToken() {
        String uid = mSharedPreferences.getString(UID, "");
        String token = mSharedPreferences.getString(ACCESS_TOKEN, "");
        UserToken tokenObtj = null;
        if (!TextUtils.isEmpty(uid)) {
            tokenObtj = new UserToken(token, uid);
        }
        return tokenObtj;
    }

    public void clearUserToken() {
        mSharedPreferences.edit().remove(UID).remove(ACCESS_TOKEN).apply();
    }

    public void saveUserName(String username) {
        if (username != null)
            mSharedPreferences.edit().putString(USERNAME, username).apply();
    }

    /**
     * A null value skips the write. Caller keys share the file with this class's own keys, so a
     * key such as "uid" would overwrite the stored uid.
     */
    public void saveCFData(String key,String value) {
        if (value != null)
            mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string for a key that was never saved.
     */
    public String getCFData(String key){
        return mSharedPreferences.getString(key, "");
    }

    public String getUsername() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    /**
     * Static setters for callers holding only a Context; they write to the same file.
     */
    public static void setPrefString(Context context, String key, String value) {
        // These setters need no instance and write to the same file as the instance methods.
        context.getSharedPreferences(PREFERENCE_NAME, 0).edit().putString(key, value).apply();
    }

    public static void setPrefInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFERENCE_NAME, 0).edit().putInt(key, value).apply();
    }

    /**
     * Keeps the loaded user's name and phone; null values (or a null user) keep what was stored.
     */
    public void saveUserInfo(UserInfoEntity info) {
        if (info != null) {
            saveUserName(info.getUsername());
            savePhone(info.getPhone());
        }
    }

    public void savePhone(String phone) {
        if (phone != null)
            mSharedPreferences.edit().putString(PHONE, phone).apply();
    }

    /**
     * Empty or null values are skipped, so a saved location cannot be cleared through this method;
     * the same holds for the GPS setter.
     */
    public void saveUserLocation(String value) {
        if (!TextUtils.isEmpty(value))
            mSharedPreferences.edit().putString(USER_LOCARION, value).apply();
    }

    public String getUserLocation() {
        return mSharedPreferences.getString(USER_LOCARION, "");
    }

    public void saveUserGpsLocation(String value) {
        if (!TextUtils.isEmpty(value))
            mSharedPreferences.edit().putString(USER_GPS_LOCARION, value).apply();
    }
    public String getUserGpsLocation() {
        return mSharedPreferences.getString(USER_GPS_LOCARION, "");
    }

    public String getPhone() {
        return mSharedPreferences.getString(PHONE, "");
    }

    /**
     * The value is stored under the NEED_SHOW_MOVIE key. getCurrVersion returns -1 when nothing
     * was saved, so any real version compares unequal on first run.
     */
    public void saveVersion(int version) {
        mSharedPreferences.edit().putInt(NEED_SHOW_MOVIE, version).apply();
            mSharedPreferences.edit().commit();
    }
    public void saveTagTime(long version) {
        mSharedPreferences.edit().putLong(TAGS_TIME, version).apply();
        mSharedPreferences.edit().commit();
    }
    public long getTagTime() {
        // Returns 0 when no tag time has been saved.
        return mSharedPreferences.getLong(TAGS_TIME, 0l);
    }
    public int getCurrVersion() {
        return mSharedPreferences.getInt(NEED_SHOW_MOVIE, -1);
    }
    public void clearUserName() {
        mSharedPreferences.edit().remove(USERNAME).apply();
    }

    /**
     * 保存通讯录上传标识
     * @param flag     上传状态
     */
    public void setLoadContactsFlag(boolean flag){
        // The stored set holds one "uid#flag" entry per user. For example, uid 42 with flag true
        // is saved as "42#1".
        Set<String> str = mSharedPreferences.getStringSet(LOAD_CONTACTS_FLAG, null);
        if(null == str){
            str = new HashSet<String>(1);
        } else {
            // the set returned by SharedPreferences must not be modified in place
            str = new HashSet<String>(str);
        }
        // The loop walks this copy so that removing from str inside it cannot throw
        // ConcurrentModificationException.
        Set<String> temp = new HashSet<String>(1);
        temp.addAll(str);
        // This call needs a current user; its uid is both the key of the new entry and the one
        // matched below.
        String item = MyApplication.getInstance().getCurrentUserInfo().getUid()
                    + "#" + (flag ? "1" : "0");
        // Drops any earlier entry for the current uid and keeps entries for other users. For
        // example, {"42#0","7#1"} with uid 42 and flag true becomes {"7#1","42#1"}.
        for(String s : temp){
            String[] value = s.split("#");
            if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(value[0])){
                str.remove(s);
            }
        }
        str.add(item);
        // A new set object is handed to putStringSet, so the stored set is replaced, not changed
        // in place.
        mSharedPreferences.edit().putStringSet(LOAD_CONTACTS_FLAG, str).apply();
    }

    /**
     * Scans the saved entries, skipping empty ones and those without a '#'. It returns the entry
     * whose uid matches the current user, or null when there is no set or no match. Only a flag of
     * "1" counts as uploaded, so "42#1" gives uid 42 with isUploaded true.
     */
    public UploadContact getLoadContactsFlag(){
        UploadContact uploadContact = null;
        Set<String> temp = mSharedPreferences.getStringSet(LOAD_CONTACTS_FLAG, null);
        if(null != temp){
            for(String s : temp){
                if(TextUtils.isEmpty(s)) continue;
                String[] value = s.split("#");
                if(null == value || value.length < 2) continue;
                // An object is built for every well-formed entry, but only the one matching the
                // current uid is returned.
                uploadContact = new UploadContact();
                uploadContact.setUid(value[0]);
                uploadContact.setIsUploaded("1".equals(value[1]));
                if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(uploadContact.getUid())){
                    return uploadContact;
                }
            }
        }
        return null;
    }

    /**
     * Removes every key in the file, including the uid and token, password, contact-upload flags
     * and any keys written through saveCFData or the static setters.
     */
    public void clear(){
        mSharedPreferences.edit().clear().apply();
    }

    public String getUID() {
        return mSharedPreferences.getString(UID, "");
    }

    public void setPwd(String pwd) {
        mSharedPreferences.edit().putString(USER_PASSWORD, pwd).apply();
    }


    public String getPwd() {
        return mSharedPreferences.getString(USER_PASSWORD, "");
    }

    public void setCurrentUserAvatar(String avatar) {
        mSharedPreferences.edit().putString(USER_AVATAR, avatar).apply();
    }

    public void setCurrentUserNick(String nick) {
        mSharedPreferences.edit().putString(USER_NICK, nick).apply();
    }


    public void setUserDownload(boolean isDownLoad) {
        mSharedPreferences.edit().putBoolean(USER_DOWNLOAD, isDownLoad).apply();
    }


    /**
     * Defaults to true when the setting has never been saved.
     */
    public boolean getUserDownload() {
        return mSharedPreferences.getBoolean(USER_DOWNLOAD, true);
    }

}
