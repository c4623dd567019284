/*
 * Maps a job tag to a new instance of the matching job class, so the android-job library can run
 * reminder and notification jobs.
 */
package com.mellalia.star.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;

public class JobCreator implements com.evernote.android.job.JobCreator
{
    @Nullable
    @Override
    public Job create(@NonNull String tag)
    {
        switch (tag)
        {
            case ReminderSyncJob.JOB_TAG:
                return new ReminderSyncJob();
            case NotificationSyncJob.JOB_TAG:
                return new NotificationSyncJob();
            // An unknown tag gives null, which tells the library this creator does not handle it.
            default:
                return null;
        }
    }
}
