/*
 * Runs DynamoDB reads and writes through a single shared mapper built from Cognito credentials,
 * with every operation handed to BackgroundExecutor and its outcome reported through a
 * ResponseHandler. list fills Cache on its first successful scan per class, and
 * getRestaurantFromCache reads only that cache, so it finds restaurants only after
 * list(Restaurant.class) has succeeded. HandledResponseHandler re-posts the callbacks onto an
 * Android Handler for UI work.
 */
package at.dorletra.culinair.data;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import at.dorletra.culinair.CulinairApplication;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.domain.aws.User;
import at.dorletra.culinair.domain.aws.Vote;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.regions.Region;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

import java.lang.reflect.Array;

public class DataProvider {
    private final AmazonDynamoDBClient mDdbClient;
    private final DynamoDBMapper mapper;
    private final CognitoCachingCredentialsProvider credentials;

    private static DataProvider sInstance;
    private Context mContext;

    /**
     * The context is kept for createUser's key. Credentials use the Cognito region, while the
     * client is pointed at the separate DynamoDB region.
     */
    private DataProvider(Context context) {
        mContext = context;
        this.credentials = new CognitoCachingCredentialsProvider(context,
                CulinairApplication.getCredentials().accountId,
                CulinairApplication.getCredentials().poolId,
                CulinairApplication.getCredentials().roleArn, null,
                CulinairApplication.getCredentials().cognitoRegion);
        this.mDdbClient = new AmazonDynamoDBClient(credentials);
        mDdbClient.setRegion(Region.getRegion(CulinairApplication.getCredentials().dynamoRegion));
        this.mapper = new DynamoDBMapper(mDdbClient);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static DataProvider getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new DataProvider(context);
        }
        return sInstance;
    }

    /**
     * A null handler is allowed here: the result is still fetched and cached, and nothing is
     * reported.
     */
    public <T> void list(final Class<T> clazz, final ResponseHandler<T[]> handler) {
        exec(new Runnable() {
            @Override
            public void run() {
                try {
                    T[] result = scanAndCache(clazz);
                    if (handler != null) {
                        handler.onSuccess(result);
                    }
                } catch (AmazonClientException e) {
                    if(handler != null) {
                        handler.onFail(e);
                    }
                }
            }
        });
    }

    /**
     * A cached array is returned as is, so each class is scanned at most once per process. If the
     * scan throws, nothing is cached and the next call retries.
     */
    private <T> T[] scanAndCache(Class<T> clazz) {
        T[] result = Cache.getInstance().get(clazz);
        if(result == null) {
            // The empty scan expression has no filter, so the whole table is read.
            PaginatedScanList<T> scanList = mapper.scan(clazz, new DynamoDBScanExpression());
            // Array.newInstance gives the array the real element type, which lets callers cast the
            // cached array, as getRestaurantFromCache does with Restaurant[]; a plain Object[]
            // would fail that cast.
            result = (T[]) Array.newInstance(clazz, scanList.size());
            for (int i = 0; i < scanList.size(); i++) {
                result[i] = scanList.get(i);
            }
            Cache.getInstance().store(clazz, result);
        }
        return result;
    }

    public void vote(final Vote vote, final ResponseHandler<Vote> handler) {
        exec(new Runnable() {
            @Override
            public void run() {
                try {
                    // The vote is stamped with the Cognito identity id before saving, so the saved
                    // record carries this device's identity rather than any udid set by the
                    // caller.
                    String identityId = credentials.getIdentityId();
                    vote.setUdid(identityId);
                    mapper.save(vote);
                    handler.onSuccess(vote);
                } catch(AmazonClientException exception) {
                    handler.onFail(exception);
                }
            }
        });
    }

    /**
     * Matches on the decimal text of zoneID and returns the first hit: "42" matches zone 42, but
     * "042" or " 42" do not. Returns null when nothing is cached or no zone matches.
     */
    public Restaurant getRestaurantFromCache(String zoneId) {
        Restaurant[] restaurants = Cache.getInstance().get(Restaurant.class);
        if(restaurants != null) {
            for(Restaurant restaurant : restaurants) {
                if(zoneId.equals(String.valueOf(restaurant.getZoneID()))) {
                    return restaurant;
                }
            }
        }
        return null;
    }

    public void createUser(final ResponseHandler<User> handler) {
        exec(new Runnable() {
            @Override
            public void run() {
                User u = new User();
                u.setOpenudid(User.generateKey(mContext));
                // For example, brand "acme", manufacturer "Acme", model "X1" and release "6.0"
                // give "acme Acme X1 / Android 6.0".
                u.setDeviceDescription(Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE);
                try {
                    mapper.save(u);
                    handler.onSuccess(u);
                } catch (AmazonClientException exception) {
                    handler.onFail(exception);
                }
            }
        });
    }

    /**
     * Every DataProvider operation goes through this single point, so the mapper calls and the
     * handler callbacks run wherever BackgroundExecutor runs them.
     */
    private void exec(Runnable r) {
        BackgroundExecutor.execute(r);
    }

    public interface ResponseHandler<T> {

        void onSuccess(T result);

        void onFail(Exception e);
    }

    /**
     * Turns the background callbacks into posts on the given Handler, so onSuccessUI and onFailUI
     * run on that Handler's looper thread, in the order the results arrived.
     */
    public static abstract class HandledResponseHandler<T> implements ResponseHandler<T> {
        private Handler mHandler;

        public HandledResponseHandler(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void onSuccess(final T result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccessUI(result);
                }
            });
        }

        @Override
        public void onFail(final Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailUI(e);
                }
            });
        }

        public abstract void onFailUI(Exception e);

        public abstract void onSuccessUI(T result);
    }
}
