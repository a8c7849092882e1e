package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One log line waiting in the SplunkLog table of the log database until SplunkManager has
 * uploaded it. level is the LogLevel code ("d", "i", "e"); timestamp is already formatted (UTC).
 */
@Entity(tableName = "SplunkLog")
data class LogEntry(
    @ColumnInfo(name = "logLevel") val level: String,
    val tag: String,
    @ColumnInfo(name = "log") val message: String,
    val timestamp: String,
    @PrimaryKey(autoGenerate = true) val uid: Int = 0
)
