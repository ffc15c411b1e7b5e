package app.zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Computes a CRC32 over the raw bytes of a zip file's central directory, located through the End
 * Of Central Directory record.
 */
abstract class ZipReader {
    // CRC32 of the zip file's central directory.
    static long crcOf(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                CentralDirectory dir = findEndRecord(raf);
                return centralDirectoryCrc(raf, dir);
            } finally {
                raf.close();
            }
        } catch (Throwable t) {
            // Any IOException or ZipException reaches the caller unchecked, undeclared and
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Reads in chunks of at most 16384 bytes until dir.size bytes are read or the file ends. A
     * size of 40000 reads 16384, 16384, then 7232. If the file ends early, the CRC covers only the
     * bytes read.
     */
    static long centralDirectoryCrc(RandomAccessFile raf, CentralDirectory dir) throws IOException {
        int n;
        CRC32 crc = new CRC32();
        long size = dir.size;
        long pos = dir.offset;
        raf.seek(pos);
        byte[] buffer = new byte[16384];
        int desired = (int) Math.min(buffer.length, size);
        n = raf.read(buffer, 0, desired);
        while (n != -1) {
            crc.update(buffer, 0, n);
            size -= n;
            // Without this stop, a size of 0 would request 0 bytes and loop forever, since read
            // returns 0 rather than -1.
            if (size == 0)
                break;
            desired = (int) Math.min(buffer.length, size);
            n = raf.read(buffer, 0, desired);
        }
        long value = crc.getValue();
        return value;
    }


    static CentralDirectory findEndRecord(RandomAccessFile raf) throws IOException {
        // Scan back, looking for the End Of Central Directory field.  If
        // the zip file doesn't have an overall comment (unrelated to any
        // per-entry comments), we'll hit the EOCD on the first try.
        long scanOffset = raf.length() - ENDHDR;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // The trailing zip comment is at most 65535 bytes, so the search backs off no further than
        // this.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        // readInt reads big-endian but zip fields are little-endian, so the signature constant is
        // byte-reversed to compare directly.
        int endSIG = Integer.reverseBytes(0x06054b50);
        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == endSIG) {
                break;
            }
            if (--scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Read the End Of Central Directory. ENDHDR includes the signature
        // bytes, which we've already read.

        // Pull out the information we need.
        int index = 0;
        index += 2; // Skip diskNumber.
        index += 2; // Skip diskWithCentralDir.
        index += 2; // Skip numEntries.
        index += 2; // Skip totalNumEntries.
        CentralDirectory dir = new CentralDirectory();
        // The pointer sits just past the 4-byte signature; skipping 8 lands on the size field at
        // record offset 12, then the offset field at 16.
        raf.skipBytes(index);
        // reverseBytes converts from little-endian; the mask keeps the 32-bit field unsigned.
        // 0xFFFFFFFF becomes 4294967295, not -1.
        dir.size = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        dir.offset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        return dir;
    }


    private static final int ENDHDR = 22;


    static class CentralDirectory {
        long size;
        long offset;
    }
}
