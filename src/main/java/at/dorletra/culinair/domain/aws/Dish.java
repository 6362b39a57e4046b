/*
 * Holds one dish row for DynamoDBMapper and can also travel between Android components as a
 * Parcelable. The mapper fills it through the no-argument constructor and the setters, keyed by
 * zoneID with sort as the range key, so one zone holds many dishes ordered by sort. The Parcel
 * constructor and writeToParcel must handle the same six fields in the same order, since Parcel
 * data carries no field names.
 */
package at.dorletra.culinair.domain.aws;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * A dish of the restaurant in the zone zoneID. Mapped by DynamoDBMapper.
 */
@DynamoDBTable(tableName = "leidenculinair-dishes")
public class Dish extends AWSModel implements Parcelable {

    /**
     * Used by the platform to rebuild a Dish, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<Dish> CREATOR = new Parcelable.Creator<Dish>() {
        @Override
        public Dish createFromParcel(Parcel source) {
            return new Dish(source);
        }

        @Override
        public Dish[] newArray(int size) {
            return new Dish[size];
        }
    };

    private long zoneID;
    private int sort;
    private String title;
    private String descriptionText;
    private String price;
    private boolean voteEnabled;

    /**
     * zoneID and sort together form the primary key, so two dishes with equal zoneID and sort
     * address the same item in the table.
     */
    @DynamoDBHashKey
    public long getZoneID() {
        return zoneID;
    }

    public void setZoneID(long zoneID) {
        this.zoneID = zoneID;
    }

    @DynamoDBRangeKey
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @DynamoDBAttribute
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DynamoDBAttribute
    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    @DynamoDBAttribute
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @DynamoDBAttribute
    public boolean isVoteEnabled() {
        return voteEnabled;
    }

    public void setVoteEnabled(boolean voteEnabled) {
        this.voteEnabled = voteEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.zoneID);
        dest.writeInt(this.sort);
        dest.writeString(this.title);
        dest.writeString(this.descriptionText);
        dest.writeString(this.price);
        // The flag is written as one byte, 1 or 0. The Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.voteEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * DynamoDBMapper needs this constructor: it creates the object first and then calls the
     * setters.
     */
    public Dish() {
    }

    protected Dish(Parcel in) {
        this.zoneID = in.readLong();
        this.sort = in.readInt();
        this.title = in.readString();
        this.descriptionText = in.readString();
        this.price = in.readString();
        this.voteEnabled = in.readByte() != 0;
    }
}
