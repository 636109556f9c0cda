/*
 * Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves; it
 * holds only the members the app calls.
 */
package com.firebase.jobdispatcher;

/** What a JobService is told about the job it runs. */
public interface JobParameters {
    /** The class name of the JobService that runs the job. */
    String getService();

    String getTag();
}
