/*
 * Closes I/O resources while swallowing their failures, and copies one stream into another.
 * closeRetrofitResponse releases a Retrofit response's raw response, a closeable success body and
 * the error body, each in its own try so that one failure does not stop the rest. copyStream moves
 * the input into the output in 4096-byte chunks, flushes, and closes both streams in every path,
 * so copy failures come back as false instead of as exceptions.
 */
package com.zennolix.photoprivacy.common.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.zennolix.photoprivacy.common.log.AppLogger;

import retrofit2.Response;

public class IoUtils {
    /**
     * Null is ignored. Only IOException from close is dropped; runtime exceptions still reach the
     * caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A null response does nothing.
     */
    public static void closeRetrofitResponse(Response<?> response) {
        if (response != null) {
            try {
                closeQuietly(response.raw());
            } catch (Throwable ignored) {
            }
        }

        if (response != null) {
            try {
                Object body = response.body();
                // The body is closed only when it implements Closeable; other deserialized body
                // types are left alone.
                if (body instanceof Closeable) {
                    closeQuietly((Closeable) body);
                }
            } catch (Throwable ignored) {
            }
        }

        if (response != null) {
            try {
                closeQuietly(response.errorBody());
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Returns false only when the copy throws, and logs the exception when debug logging is on.
     * Both streams are closed by the finally block whether the copy succeeds or fails, so callers
     * must not reuse either stream afterwards.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        if (null != outputStream) {
            try {
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 at end of stream; a 10000-byte input is written as 4096, 4096,
                // then 1808 bytes.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                return true;

            } catch (Exception ex) {
                if (AppLogger.debugEnabled) {
                    AppLogger.errorTrace("XIoUtil", "Error when copying Stream ", ex);
                }
                return false;
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }

        // No output stream: nothing is copied, the input is still closed and the call counts as done
        closeQuietly(inputStream);
        closeQuietly(outputStream);
        return true;
    }
}
