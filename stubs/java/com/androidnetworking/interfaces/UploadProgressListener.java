// Stand-in for Fast Android Networking's UploadProgressListener (not served): called on the main thread
// as the request body is written.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
