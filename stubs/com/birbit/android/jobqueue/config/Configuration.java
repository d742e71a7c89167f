/* Replacement for android-priority-jobqueue's Configuration. */
package com.birbit.android.jobqueue.config;

import android.content.Context;

import java.util.regex.Pattern;

public class Configuration {
    public final String id;
    public final int minConsumerCount;
    /**
     * The JobManager stub uses only this value, as a fixed pool size; the library grows and
     * shrinks its consumers.
     */
    public final int maxConsumerCount;
    public final int consumerKeepAlive;

    private Configuration(Builder builder) {
        this.id = builder.id;
        this.minConsumerCount = builder.minConsumerCount;
        this.maxConsumerCount = builder.maxConsumerCount;
        this.consumerKeepAlive = builder.consumerKeepAlive;
    }

    public static final class Builder {
        private static final Pattern ID_PATTERN = Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
        private String id = "default_job_manager";
        private int minConsumerCount = 0;
        private int maxConsumerCount = 5;
        private int consumerKeepAlive = 15;

        /**
         * The context is ignored, unlike in the library.
         */
        public Builder(Context context) {
        }

        public Builder id(String id) {
            if (id == null || !ID_PATTERN.matcher(id).matches()) {
                throw new IllegalArgumentException("id cannot be null or empty and can only include alphanumeric characters, - or _ .");
            }
            this.id = id;
            return this;
        }

        public Builder minConsumerCount(int count) {
            this.minConsumerCount = count;
            return this;
        }

        public Builder maxConsumerCount(int count) {
            this.maxConsumerCount = count;
            return this;
        }

        public Builder consumerKeepAlive(int seconds) {
            this.consumerKeepAlive = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
