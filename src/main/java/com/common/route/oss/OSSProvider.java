package com.common.route.oss;

/**
 * Uploads a local file (zipped first when asked) to an OSS bucket, under uploadFolder/ when one
 * is given; the listener hears where it landed or why it failed.
 */
public interface OSSProvider {
    void uploadFile(String bucketName, String uploadFolder, String fileName, String filePath, boolean needZip, OnUploadListener listener);

    void uploadFileAsync(String bucketName, String uploadFolder, String fileName, String filePath, boolean needZip, OnUploadListener listener);

    interface OnUploadListener {
        void onSuccess(String url);

        void onFailed(Exception e);
    }
}
