package com.valsaro.homeisq.service.splunk.database

import androidx.room.RoomDatabase
import logs.LogDao

/**
 * Room generates the concrete subclass; callers reach log rows only through logDao().
 */
abstract class SplunkDatabase: RoomDatabase() {

    abstract fun logDao(): LogDao
}
