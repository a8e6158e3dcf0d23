/*
 * Immutable SDK settings built through the nested Builder: callers set values on the builder, then
 * build() fills in defaults and copies every value into final fields. The Builder keeps only the
 * application context. needIdCardBack is a Boolean in the builder so that an unset value can be
 * told apart and defaulted to false, while an unset server defaults to EnumServer.official.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import android.content.Context;

import cn.talreno.esign.tsignlivenesssdk.enums.EnumServer;

public class SdkConfig {
    final Context context;
    final String projectId;
    final String projectSecret;
    final EnumServer server;
    final String serverUrl;
    final boolean needIdCardBack;

    /**
     * Unboxing builder.needIdCardBack is safe only because build() runs applyValues first.
     * projectId, projectSecret and serverUrl are copied without checks and may be null.
     */
    private SdkConfig(Builder builder) {
        this.context = builder.context;
        this.projectId = builder.projectId;
        this.projectSecret = builder.projectSecret;
        this.server = builder.server;
        this.serverUrl = builder.serverUrl;
        this.needIdCardBack = builder.needIdCardBack;
    }

    public boolean isNeedIdCardBack() {
        return needIdCardBack;
    }

    public String getProject_id() {
        return this.projectId;
    }

    public String getProject_secret() {
        return this.projectSecret;
    }

    public Context getContext() {
        return this.context;
    }

    public EnumServer getServer() {
        return this.server;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public static class Builder {

        String projectId;
        String projectSecret;

        EnumServer server;
        String serverUrl;
        Context context;
        Boolean needIdCardBack;

        /**
         * Keeping the application context rather than the caller's, e.g. an Activity, keeps the
         * config from holding on to that component. A null context throws NullPointerException.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNeedIdCardBack(boolean needIdCardBack) {
            this.needIdCardBack = needIdCardBack;
            return this;
        }

        public Builder setProject_id(String project_id) {
            this.projectId = project_id;
            return this;
        }

        public Builder setProject_secret(String project_secret) {
            this.projectSecret = project_secret;
            return this;
        }

        public Builder setServer(EnumServer server) {
            this.server = server;
            return this;
        }

        /**
         * The address of a monitor server of one's own ("http://host:port/path", where
         * "/tgmonitor/rest/app!getAPIInfo" answers), used in place of the server's.
         */
        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public SdkConfig build() {

            applyValues();

            return new SdkConfig(Builder.this);
        }

        /**
         * Writes the defaults into the builder itself, so a later build() from the same builder
         * reuses them.
         */
        private void applyValues() {
            if (needIdCardBack == null) {
                this.needIdCardBack = false;
            }
            if (server == null) {
                this.server = EnumServer.official;
            }
        }

    }
}
