/*
 * Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves; it
 * holds only the members the app calls.
 */
package com.firebase.jobdispatcher;

/** Builds jobs and hands them to its driver. */
public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
