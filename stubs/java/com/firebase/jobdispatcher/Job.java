/*
 * Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves; it
 * holds only the members the app calls.
 */
package com.firebase.jobdispatcher;

/** A job for a JobService, made by a Job.Builder and handed to FirebaseJobDispatcher.schedule. */
public final class Job implements JobParameters {

    private final String service;
    private final String tag;

    Job(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalStateException("A job needs a service");
            }
            return new Job(service.getName(), tag);
        }
    }
}
