package at.dorletra.culinair.domain.aws;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An event of the agenda. Mapped by DynamoDBMapper.
 */
@DynamoDBTable(tableName = "leidenculinair-events")
public class Event {
    /**
     * The start is kept as text with a numeric offset, for example 2015-06-25T19:30:00+0200.
     */
    private static final String FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ";

    private String title;
    private String startDate;

    @DynamoDBHashKey
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DynamoDBAttribute
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns null when the start is not in the ISO-8601 form above.
     */
    public Date parseStartDate() {
        try {
            return new SimpleDateFormat(FORMAT_ISO8601).parse(startDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
