/*
 * Maps a device row for DynamoDBMapper, keyed by openudid. generateKey makes the per-install key
 * and keeps it in default shared preferences under "openudid".
 */
package at.dorletra.culinair.domain.aws;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.UUID;

/**
 * A device that voted. Mapped by DynamoDBMapper.
 */
@DynamoDBTable(tableName = "leidenculinair-users")
public class User {
    private static final String PREF_KEY = "openudid";

    private String openudid;
    private String deviceDescription;

    /**
     * One key for this install: made on the first call and kept in the app's preferences.
     */
    public static String generateKey(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = prefs.getString(PREF_KEY, null);
        // A random UUID string is created only when none is stored, so every later call returns
        // the same key until the app's data is cleared.
        if (key == null) {
            key = UUID.randomUUID().toString();
            // commit writes synchronously, so a call made right after this one already reads the
            // stored key back. It also means the disk write happens on the calling thread.
            prefs.edit().putString(PREF_KEY, key).commit();
        }
        return key;
    }

    @DynamoDBHashKey
    public String getOpenudid() {
        return openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    @DynamoDBAttribute
    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }
}
