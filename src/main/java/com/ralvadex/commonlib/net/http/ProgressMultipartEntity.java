/*
 * Multipart request entity that reports upload progress. writeTo wraps the target stream in
 * ProgressOutputStream, which passes every byte on and, when a listener is set, calls processing
 * with the running byte count and the total given at construction. That total is used as supplied
 * and not measured from the parts; the boundary/charset constructor leaves it at 0.
 */
package com.ralvadex.commonlib.net.http;

import com.ralvadex.commonlib.net.helper.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private ProgressListener listener;
    private long totalLength;

    public ProgressMultipartEntity() {
        super();
    }

    public ProgressMultipartEntity(final ProgressListener listener, final long totalLength) {
        super();
        this.listener = listener;
        this.totalLength = totalLength;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener,
                                   final int totalLength) {
        super(mode);
        this.listener = listener;
        this.totalLength = totalLength;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset,
                                   final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new counting stream is made for each call, so a repeated writeTo counts from zero
        // again.
        super.writeTo(new ProgressOutputStream(outstream, listener, totalLength));
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        private ProgressListener listener;
        private long bytesWritten; //已写入数据大小
        private long totalBytes;   //总数据大小

        public ProgressOutputStream(final OutputStream out) {
            super(out);
        }

        public ProgressOutputStream(final OutputStream out, final ProgressListener listener, final long totalBytes) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0;
            this.totalBytes = totalBytes;
        }

        @Override
        public void write(final byte[] buffer, final int offset, final int length) throws IOException {
            // This override sends the whole block in one call and counts it once;
            // FilterOutputStream's version would split it into single-byte writes. Example: writes
            // of 4,096 then 1,000 bytes with a total of 5,096 report (4096, 5096) and then (5096,
            // 5096).
            out.write(buffer, offset, length);
            // Without a listener no counting happens, so bytesWritten stays 0.
            if (listener != null) {
                bytesWritten += length;
                listener.processing(bytesWritten, totalBytes);
            }
        }

        @Override
        public void write(final int oneByte) throws IOException {
            out.write(oneByte);
            if (listener != null) {
                bytesWritten++;
                listener.processing(bytesWritten, totalBytes);
            }
        }
    }
}
