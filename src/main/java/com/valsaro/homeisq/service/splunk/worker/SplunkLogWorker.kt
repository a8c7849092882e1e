/*
 * WorkManager worker that asks the application's graph to send logs. The call is skipped when the
 * application instance or its graph is null.
 */
package com.valsaro.homeisq.service.splunk.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valsaro.homeisq.application.AskeyConfigurationApplication

class SplunkLogWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Success is returned in every case, including when sendLogs was skipped, so WorkManager
        // does not retry this work.
        AskeyConfigurationApplication.instance?.appGraph?.sendLogs()
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }
}
