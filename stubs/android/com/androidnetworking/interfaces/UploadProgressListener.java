// Stand-in for Fast Android Networking (com.androidnetworking), which is not served: progress of
// a multipart upload, delivered on the main thread.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
