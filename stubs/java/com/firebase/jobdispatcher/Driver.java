/*
 * Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves; it
 * holds only the members the app calls.
 */
package com.firebase.jobdispatcher;

/** Runs the jobs that a FirebaseJobDispatcher schedules. */
public interface Driver {
    /** Returns FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS or an error code. */
    int schedule(Job job);
}
