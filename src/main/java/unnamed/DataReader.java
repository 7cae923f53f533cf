/*
 * Reads a classpath resource as a sequence of big-endian 32-bit integers, single bytes and UTF-8
 * strings prefixed by their byte count. The constructor reads the first integer as a length, so
 * later reads start after it; callers read fields in the order the resource holds them and call
 * close at the end. Each read returns -1, null or a Vec2 from its no-argument constructor when the
 * resource is missing or the read throws.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DataReader {

    private int length = 0;
    private InputStream stream;

    public DataReader(String resName) {
        stream = getClass().getResourceAsStream(resName);
        // With no resource found, readHeaderInt returns -1 and getLength reports -1.
        length = readHeaderInt();
    }

    public final int getLength() {
        return length;
    }

    public final int readByte() {
        if (stream != null) {
            try {
                return stream.read();
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }

    public final String readUtf8String() {
        if (stream != null) {
            try {
                // The string's byte count comes first as a 4-byte integer, for example 00 00 00 05
                // then five bytes.
                int byteCount = readHeaderInt();
                byte[] bytes = new byte[byteCount];
                // One read may return fewer bytes than requested, so read until all have come.
                new DataInputStream(stream).readFully(bytes, 0, byteCount);
                return new String(bytes, "UTF-8");
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public final int readHeaderInt() {
        if (stream != null) {
            try {
                // Bytes are combined most significant first: 00 00 01 02 gives 256 + 2 = 258. At
                // end of stream each read gives -1, so the sum is -16843009 rather than -1.
                return (stream.read() << 24) + (stream.read() << 16)
                        + (stream.read() << 8) + stream.read();
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }

    public final int readCoordInt() {
        if (stream != null) {
            try {
                return (stream.read() << 24) + (stream.read() << 16)
                        + (stream.read() << 8) + stream.read();
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }

    public final int readSizeInt() {
        if (stream != null) {
            try {
                return (stream.read() << 24) + (stream.read() << 16)
                        + (stream.read() << 8) + stream.read();
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }


    public final Vec2 readPoint() {
        if (stream != null) {
            // Java evaluates arguments left to right, so the first integer read becomes x and the
            // second y.
            return new Vec2(readCoordInt(), readCoordInt());
        } else {
            return new Vec2();
        }
    }


    public final void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
