/*
 * Room database with a single LogEntry table at schema version 1, reached through logDao, with
 * schema export turned off.
 */
package com.valsaro.homeisq.service.splunk.database

import androidx.room.Database
import androidx.room.RoomDatabase
import logs.LogDao
import model.LogEntry

@Database(entities = [LogEntry::class], version = 1, exportSchema = false)
abstract class SplunkDatabase: RoomDatabase() {

    abstract fun logDao(): LogDao
}
