// Stand-in for the Singular attribution SDK (com.singular.sdk), which no Maven registry serves.
// It sends nothing and loads or shows no ad; written from the project's calls only.
package com.singular.sdk;

public class SingularConfig {

    public SingularConfig(String apiKey, String secret) {
    }

    public SingularConfig withLoggingEnabled() {
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        return this;
    }
}
