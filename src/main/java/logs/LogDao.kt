package logs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import model.LogEntry

/**
 * The log lines of SplunkDatabase: SplunkManager inserts each line, reads them all as one batch
 * and deletes the rows of a batch once it is uploaded.
 */
@Dao
interface LogDao {

    @Query("SELECT * FROM SplunkLog")
    fun getAll(): List<LogEntry>

    @Insert
    fun insert(entry: LogEntry)

    @Delete
    fun delete(entries: List<LogEntry>)
}
