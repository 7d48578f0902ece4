// Stand-in for the Facebook sign-in configuration builder (simple-facebook's configuration builder):
// keeps the app id, name and permissions in a Config that SocialManager.init is handed.
package unnamed;

import com.sromku.simple.fb.Permission;

public class FacebookConfigBuilder {
    public String appId;
    public String appName;
    private Permission[] permissions = new Permission[0];

    public FacebookConfigBuilder setPermissions(Permission[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public Config build() {
        return new Config(appId, appName, permissions);
    }

    public static final class Config {
        public final String appId;
        public final String appName;
        public final Permission[] permissions;

        Config(String appId, String appName, Permission[] permissions) {
            this.appId = appId;
            this.appName = appName;
            this.permissions = permissions;
        }
    }
}
