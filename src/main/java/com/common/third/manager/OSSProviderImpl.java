/*
 * Uploads a local file, optionally zipped first, to a bucket through an OssUploaderProvider
 * obtained from ce2.LYkv().mgCBi. uploadFile and uploadFileAsync both go through doUpload.
 * doUpload checks the names, resolves the uploader, then runs a single task either on the caller's
 * thread or wrapped in an es1 handed to vo.LYkv. One StsTokenManager is shared by every upload: a
 * token is fetched on each call, and the manager itself is also given to the uploader. Failures
 * before or during the task reach the listener through notifyFail.
 */
package com.common.third.manager;

import android.text.TextUtils;

import c.w.k.ce2;
import c.w.k.es1;
import c.w.k.vo;

import com.common.common.utils.Logger;
import com.common.route.oss.OSSProvider;
import com.common.third.manager.oss.OssUploaderProvider;
import com.common.third.manager.oss.StsTokenManager;
import com.common.third.manager.oss.ZipHelper;

import java.io.File;

public class OSSProviderImpl implements OSSProvider {

    private static final String TAG = "OSS_" + OSSProviderImpl.class.getSimpleName();
    private final StsTokenManager stsTokenManager = new StsTokenManager();

    private void doUpload(final boolean isAsync,
                          final String bucketName,
                          final String uploadFolder,
                          final String fileName,
                          final String filePath,
                          final boolean needZip,
                          final OnUploadListener listener) {
        // Empty names fail synchronously, even for an async call, before any task is created.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            notifyFail(listener, new IllegalArgumentException("fileName or filePath is null"));
            return;
        }

        final OssUploaderProvider uploader = ce2.LYkv().mgCBi(OssUploaderProvider.class);
        if (uploader == null) {
            notifyFail(listener, new IllegalArgumentException("OssUploaderProvider is null"));
            return;
        }

        Runnable task = () -> {
            try {
                // Holds the path actually uploaded: the original file, or the path returned by
                // ZipHelper when zipping.
                String uploadPath = filePath;
                if (needZip) {
                    uploadPath = ZipHelper.zip(fileName, filePath);
                }
                String destName = fileName;
                if (!TextUtils.isEmpty(uploadFolder)) {
                    // If ZipHelper returns "/data/x/report.zip" and the folder is "logs", the key
                    // is "logs/report.zip"; with no folder the key is fileName exactly as given.
                    destName = uploadFolder + "/" + new File(uploadPath).getName();
                }

                // The uploader is re-initialized before every upload with a token fetched for this
                // bucket; it is one shared instance, held for the pair so that uploads running at
                // the same time don't swap buckets.
                synchronized (uploader) {
                    uploader.init(bucketName, stsTokenManager.getStsToken(bucketName), stsTokenManager);
                    uploader.upload(isAsync, destName, uploadPath, needZip, listener);
                }
            } catch (Exception e) {
                notifyFail(listener, e);
            }
        };

        if (isAsync) {
            vo.LYkv(new es1("oss-upload-task") {
                @Override
                protected void execute() {
                    task.run();
                }
            });
        } else {
            task.run();
        }
    }

    private void notifyFail(OnUploadListener listener, Exception e) {
        Logger.LogD(TAG, e.getMessage());
        // With a null listener a failure is only logged.
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    @Override
    public void uploadFile(String bucketName, String uploadFolder, String fileName, String filePath, boolean needZip, OnUploadListener listener) {
        doUpload(false, bucketName, uploadFolder, fileName, filePath, needZip, listener);
    }


    @Override
    public void uploadFileAsync(String bucketName, String uploadFolder, String fileName, String filePath, boolean needZip, OnUploadListener listener) {
        doUpload(true, bucketName, uploadFolder, fileName, filePath, needZip, listener);
    }
}
