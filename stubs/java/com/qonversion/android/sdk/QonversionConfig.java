// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which no registry serves. Only the
// members the app calls; the Qonversion servers are not rebuilt, so no user is ever found.
package com.qonversion.android.sdk;

import android.content.Context;

import com.qonversion.android.sdk.dto.QEnvironment;
import com.qonversion.android.sdk.dto.QLaunchMode;

public class QonversionConfig {
    private final String projectKey;
    private final QLaunchMode launchMode;
    private final QEnvironment environment;

    QonversionConfig(String projectKey, QLaunchMode launchMode, QEnvironment environment) {
        this.projectKey = projectKey;
        this.launchMode = launchMode;
        this.environment = environment;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public static class Builder {
        private final String projectKey;
        private final QLaunchMode launchMode;
        private QEnvironment environment = QEnvironment.Production;

        public Builder(Context context, String projectKey, QLaunchMode launchMode) {
            this.projectKey = projectKey;
            this.launchMode = launchMode;
        }

        public Builder setEnvironment(QEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public QonversionConfig build() {
            return new QonversionConfig(projectKey, launchMode, environment);
        }
    }
}
