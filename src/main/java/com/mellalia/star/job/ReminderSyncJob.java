/*
 * Background job that delegates to Methods.runCheckMatchesForNotificatoin with the job's context
 * and false, then always reports success.
 */
package com.mellalia.star.job;

import android.support.annotation.NonNull;

import com.mellalia.star.utility.Methods;
import com.evernote.android.job.Job;

public class ReminderSyncJob extends Job
{
    // job tags
    public static final String JOB_TAG                  = "jon_reminder_sync";

    @Override
    @NonNull
    protected Result onRunJob(Params params)
    {
        Methods.runCheckMatchesForNotificatoin(getContext(), false);

        return Result.SUCCESS;
    }
}
