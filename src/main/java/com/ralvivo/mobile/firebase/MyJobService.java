package com.ralvivo.mobile.firebase;

import com.firebase.jobdispatcher.r;

/**
 * The job target that MyFireBaseMessagingService schedules; it adds nothing to r.
 */
public class MyJobService extends r {

}
