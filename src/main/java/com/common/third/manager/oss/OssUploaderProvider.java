package com.common.third.manager.oss;

import com.common.route.oss.OSSProvider.OnUploadListener;

/**
 * Puts one file into a bucket with the bucket's STS token; the manager renews an expired token.
 * A zipped file is the SDK's own copy and is deleted once sent. Callers hold the uploader's lock
 * from init to upload.
 */
public interface OssUploaderProvider {
    void init(String bucketName, StsTokenManager.StsToken token, StsTokenManager tokenManager);

    void upload(boolean isAsync, String objectKey, String filePath, boolean zipped, OnUploadListener listener);
}
