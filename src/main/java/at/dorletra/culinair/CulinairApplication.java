/*
 * Application entry point: onCreate hands the application to VotingUtils.init once per process
 * start, and getCredentials always returns the PROD constant, so TEST is never picked by the code
 * here.
 */
package at.dorletra.culinair;

import android.app.Application;

import at.dorletra.culinair.util.VotingUtils;

import com.amazonaws.regions.Regions;

public class CulinairApplication extends Application {

    public static Credentials getCredentials() {
        return Credentials.PROD;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VotingUtils.init(this);
    }

    public enum Credentials {

        /**
         * Each constant bundles an account id, a pool id, an optional role ARN and two regions;
         * PROD leaves roleArn null while TEST sets one, and both put cognitoRegion in EU_WEST_1
         * and dynamoRegion in EU_CENTRAL_1.
         */
        PROD("PROD_AWS_ACCOUNT_ID", "PROD_COGNITO_IDENTITY_POOL_ID", null, Regions.EU_WEST_1, Regions.EU_CENTRAL_1),
        TEST("TEST_AWS_ACCOUNT_ID", "TEST_COGNITO_IDENTITY_POOL_ID", "TEST_UNAUTH_ROLE_ARN", Regions.EU_WEST_1, Regions.EU_CENTRAL_1);

        public String accountId;
        public String poolId;
        public String roleArn;
        public Regions cognitoRegion;
        public Regions dynamoRegion;

        Credentials(String accountId, String poolId, String roleArn, Regions cognitoRegion, Regions dynamoRegion) {
            this.accountId = accountId;
            this.poolId = poolId;
            this.roleArn = roleArn;
            this.cognitoRegion = cognitoRegion;
            this.dynamoRegion = dynamoRegion;
        }
    }
}
