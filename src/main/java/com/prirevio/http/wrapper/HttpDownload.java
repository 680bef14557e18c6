/*
 * Downloads a URL into a local file on a background thread and reports start, progress,
 * completion, failure or cancellation through a listener whose calls are posted to mHandler.
 * download clears the cancel flag, creates a new cached thread pool and submits one task, while
 * cancel only sets the flag that the copy loop checks. The worker and the posted callbacks share
 * count and length, so a progress callback reports the values current when it runs, not when it
 * was posted. If the file already exists and its size equals the server's content length, nothing
 * is transferred and complete is reported.
 */
package com.prirevio.http.wrapper;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDownload {
    /**
     * Bytes written so far, or the size of the existing file before the length check; the worker
     * thread writes it and posted callbacks read it.
     */
    private long count;
    private long length;
    /**
     * volatile so that a cancel from another thread is seen by the worker's copy loop.
     */
    private volatile boolean isCancel;
    /**
     * Handler() binds to the looper of the thread that constructs this object, so that thread must
     * have a Looper, and every listener callback runs on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Every method has an empty body, so callers override only the events they need.
     */
    public static class HttpDownloadListener {
        public void start() {
        }

        public void updateProgress(long downloadedByte, long length) {
        }

        public void complete() {
        }

        public void fail(Exception e) {
        }
        
        public void cancel() {
        }
    }

    public HttpDownload download(final String strURL, final String fileName, 
    		final HttpDownloadListener httpDownloadListener) {
        isCancel = false;
        ExecutorService exs = Executors.newCachedThreadPool();
        exs.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpDownloadListener.start();
                        }
                    });
                    // The existing file's size is compared with the server length; for example, a
                    // 5000-byte file against a Content-Length of 5000 goes straight to complete
                    // without any transfer.
                    File downLoadFile = new File(fileName);
                    if (downLoadFile.exists()) {
                        count = downLoadFile.length();
                    } else {
                        if (!downLoadFile.getParentFile().exists() && !downLoadFile.getParentFile().mkdirs()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpDownloadListener.fail(new IOException());
                                }
                            });
                            return;
                        }
                    }

                    URL url = new URL(strURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // getContentLength returns an int, which is -1 when the server sends no
                    // length, and the value is widened into the long field.
                    length = conn.getContentLength();
                    
                    if (length != count) {
                        InputStream is = conn.getInputStream();
                        // The stream is opened without append, so a partial file is rewritten from
                        // the first byte, not resumed, and count restarts at zero to match.
                        FileOutputStream fos = new FileOutputStream(downLoadFile);
                        byte[] buffer = new byte[1024];
                        int len;
                        count = 0;
                        
                        while ((len = is.read(buffer)) != -1) {
                        	// The flag is checked after each read, so cancelling takes effect
                        	// after at most one more 1024-byte read, and bytes already written
                        	// stay in the file.
                        	if (isCancel) {
                        		break;
                        	}
                            count += len;
                            fos.write(buffer, 0, len);
                            // One post per buffer: a 1 MB body read in full 1024-byte chunks posts
                            // 1024 progress callbacks.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                            		httpDownloadListener.updateProgress(count, length);
                                }
                            });
                        }
                        fos.flush();
                        fos.close();
                        is.close();
                        conn.disconnect();
                        // A cancelled transfer reports cancel instead of complete and leaves only
                        // the bytes written before the break.
                        if (isCancel) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpDownloadListener.cancel();
                                }
                            });
                        	return;
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpDownloadListener.complete();
                            }
                        });
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpDownloadListener.complete();
                        }
                    });
                } catch (final IOException e) {
                    // An IOException from the connection, the streams or the file goes to fail on
                    // the handler thread; e is final so the posted Runnable can capture it.
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpDownloadListener.fail(e);
                        }
                    });
                }
            }
        });
        // Returns at once, before the task has run, so the caller can keep the instance and call
        // cancel later.
        return this;
    }
    
    /**
     * Only the copy loop reads this flag; the next download on the same instance clears it.
     */
    public void cancel() {
    	isCancel = true;
    }
}
