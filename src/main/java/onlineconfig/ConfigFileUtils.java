/*
 * Reads, writes, deletes and checks files in the app's private internal storage, and wraps the
 * logging and encryption helpers used by the online configuration code. Write and read failures
 * are caught rather than thrown, so callers always get a return value. The prefix-based encrypt
 * and decrypt pair marks encrypted text with the app key, which lets decryptWithAppKeyPrefix pass
 * through content that lacks that marker.
 */
package onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 配置文件工具类
 * 负责配置文件的读写操作
 */
class ConfigFileUtils {
    
    /**
     * 写入文件
     */
    public static void writeFile(Context context, String fileName, String content) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset; a null content throws here and is
            // handled by the catch below.
            out.write(content.getBytes());
        } catch (Exception e) {
            // Deleting after any failure keeps a half-written file from being read back later as
            // if it were complete.
            deleteFile(context, fileName);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream in = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so multi-line content comes back as a
                // single line.
                content.append(line);
            }
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so the method
            // returns an empty string in that case.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }
    
    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(Context context, String fileName) {
        // Resolves against the same files directory that openFileOutput and openFileInput use.
        File file = new File(context.getFilesDir(), fileName);
        return file.exists();
    }
    
    public static void logOnlineParams(String content) {
        Logger.LogD("COM-NewOnlineParams", content);
    }

    public static void logGameCallback(String content) {
        Logger.LogD("COM-NewOnlineParams_gameCallback", content);
    }

    public static String decryptConfig(String encryptedContent){
        return CryptoUtils.decrypt(encryptedContent, "YOUR_CIPHER_KEY", "0000000000000000");
    }

    public static String encryptWithAppKeyPrefix(String content) {
        return UserAppHelper.getUmengAppKey() + CryptoUtils.encrypt(content,"YOUR_CIPHER_KEY");
    }

    public static String decryptWithAppKeyPrefix(String encryptedContent) {
        String appKey = UserAppHelper.getUmengAppKey();
        // Content that is empty or does not start with the app key is returned unchanged and
        // treated as not encrypted.
        if (!TextUtils.isEmpty(encryptedContent) && encryptedContent.startsWith(appKey)) {
            // Strips the app key prefix, so for an input of the app key followed by ciphertext,
            // only the ciphertext is decrypted.
            return CryptoUtils.decrypt(encryptedContent.substring(appKey.length()), "YOUR_CIPHER_KEY", "0000000000000000");
        }
        return encryptedContent;
    }
}
