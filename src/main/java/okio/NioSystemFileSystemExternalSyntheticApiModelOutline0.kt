package okio

import android.net.http.ConnectionMigrationOptions
import android.net.http.DnsOptions
import android.net.http.QuicOptions
import android.util.CloseGuard
import java.nio.file.NoSuchFileException

/**
 * Outlined calls to platform APIs that may be newer than the minimum supported API level.
 */
object NioSystemFileSystemExternalSyntheticApiModelOutline0 {
    
    @JvmStatic
    fun noOp() {
    }
    
    @JvmStatic
    fun selectDynamically(classValue: ClassValue<*>, type: Class<*>): Any? {
        // ClassValue computes the value for type on first use and returns that same cached value on
        // later calls with the same class.
        return classValue.get(type)
    }
    
    @JvmStatic
    fun newConnectionMigrationOptionsBuilder(): ConnectionMigrationOptions.Builder {
        return ConnectionMigrationOptions.Builder()
    }
    
    @JvmStatic
    fun newStaleDnsOptionsBuilder(): DnsOptions.StaleDnsOptions.Builder {
        return DnsOptions.StaleDnsOptions.Builder()
    }
    
    @JvmStatic
    fun newQuicOptionsBuilder(): QuicOptions.Builder {
        return QuicOptions.Builder()
    }
    
    @JvmStatic
    fun newCloseGuard(): CloseGuard {
        return CloseGuard()
    }
    
    @JvmStatic
    fun newNoSuchFileException(file: String, other: String, reason: String): NoSuchFileException {
        // Arguments pass through in NoSuchFileException's order: the file, the other file, then
        // the reason.
        return NoSuchFileException(file, other, reason)
    }
}
