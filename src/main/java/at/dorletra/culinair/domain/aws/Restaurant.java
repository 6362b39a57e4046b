/*
 * Describes a restaurant both as a DynamoDB item, through its annotated getters, and as a
 * Parcelable that can travel in a fragment's arguments. The mapper fills it through the
 * no-argument constructor and the setters. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. Both skip types, so a copy rebuilt from a parcel has null
 * types.
 */
package at.dorletra.culinair.domain.aws;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.Set;

/**
 * The DynamoDB mapper maps the getters' properties to attributes of this table.
 */
@DynamoDBTable(tableName = "leidenculinair-restaurants")
public class Restaurant extends AWSModel implements Parcelable {

    public static final Parcelable.Creator<Restaurant> CREATOR = new Parcelable.Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel source) {
            return new Restaurant(source);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    /**
     * The hash key, so each zone identifies at most one restaurant in the table; DataProvider and
     * DetailFragment match restaurants and dishes on it.
     */
    private long zoneID;
    private String restaurantID;
    private String restaurantName;
    private String descriptionText;
    /**
     * Loaded from DynamoDB but not written to the parcel.
     */
    private Set<String> types;
    private String url;
    private String menuURL;
    private String logoURL;


    @DynamoDBHashKey
    public long getZoneID() {
        return zoneID;
    }

    public void setZoneID(long zoneID) {
        this.zoneID = zoneID;
    }

    @DynamoDBAttribute
    public String getRestaurantID() {
        return restaurantID;
    }

    public void setRestaurantID(String restaurantID) {
        this.restaurantID = restaurantID;
    }

    @DynamoDBAttribute
    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    @DynamoDBAttribute
    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    @DynamoDBAttribute
    public Set<String> getTypes() {
        return types;
    }

    public void setTypes(Set<String> types) {
        this.types = types;
    }

    @DynamoDBAttribute
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @DynamoDBAttribute
    public String getMenuURL() {
        return menuURL;
    }

    public void setMenuURL(String menuURL) {
        this.menuURL = menuURL;
    }

    @DynamoDBAttribute
    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor exactly: zoneID, restaurantID, name,
     * description, url, menuURL, logoURL. Adding a field on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.zoneID);
        dest.writeString(this.restaurantID);
        dest.writeString(this.restaurantName);
        dest.writeString(this.descriptionText);
        dest.writeString(this.url);
        dest.writeString(this.menuURL);
        dest.writeString(this.logoURL);
    }

    /**
     * DynamoDBMapper needs a public no-argument constructor to create instances during a scan.
     */
    public Restaurant() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; types stays null.
     */
    protected Restaurant(Parcel in) {
        this.zoneID = in.readLong();
        this.restaurantID = in.readString();
        this.restaurantName = in.readString();
        this.descriptionText = in.readString();
        this.url = in.readString();
        this.menuURL = in.readString();
        this.logoURL = in.readString();
    }
}
