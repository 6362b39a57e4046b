/*
 * Maps one vote row for DynamoDBMapper: the voter's contact details and device key, plus the dish
 * and zone voted for. udid is the only key, so two Vote objects with the same udid address the
 * same item in the table. zoneID and dishSort carry the same values as Dish's two key fields, and
 * zoneName and dishName hold readable names beside them.
 */
package at.dorletra.culinair.domain.aws;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One vote for a dish. Mapped by DynamoDBMapper; DataProvider sets udid to the Cognito identity id.
 */
@DynamoDBTable(tableName = "leidenculinair-votes")
public class Vote {
    private String udid;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    /**
     * Holds the same kind of value that is User's hash key, kept apart from udid, which is this
     * table's key.
     */
    private String openudid;
    /**
     * Primitive fields have no unset state, so a Vote built without setZoneID carries zoneID 0.
     */
    private long zoneID;
    private String zoneName;
    private String dishName;
    /**
     * Together with zoneID this points at one Dish, matching that table's hash and range keys.
     */
    private int dishSort;

    @DynamoDBHashKey
    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @DynamoDBAttribute
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @DynamoDBAttribute
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @DynamoDBAttribute
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @DynamoDBAttribute
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @DynamoDBAttribute
    public String getOpenudid() {
        return openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    @DynamoDBAttribute
    public long getZoneID() {
        return zoneID;
    }

    public void setZoneID(long zoneID) {
        this.zoneID = zoneID;
    }

    @DynamoDBAttribute
    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @DynamoDBAttribute
    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    @DynamoDBAttribute
    public int getDishSort() {
        return dishSort;
    }

    public void setDishSort(int dishSort) {
        this.dishSort = dishSort;
    }
}
