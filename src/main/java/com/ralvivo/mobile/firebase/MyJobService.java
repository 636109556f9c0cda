package com.ralvivo.mobile.firebase;

import com.firebase.jobdispatcher.JobService;

/**
 * The job target that MyFireBaseMessagingService schedules; it adds nothing to JobService.
 */
public class MyJobService extends JobService {

}
