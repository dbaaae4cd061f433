/*
 * Writes a bitmap as a JPEG file in a qrcode folder on external storage, asks the media scanner to
 * index it, and returns whether it succeeded.
 */
package com.zalralio.youle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapToPhoto {

    public static boolean saveImageToGallery(Context context, Bitmap mBitmap, String file_name) {
        boolean isSaveSuccess = true;

        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this one level; if it fails, opening the stream below throws and
            // the method returns false.
            appDir.mkdir();
        }
        File file = new File(appDir, file_name);

        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // Quality is 80 on a 0 to 100 scale; if compress returns false, that becomes the
            // result, but the file is still kept and scanned.
            isSaveSuccess = mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
            outStream.close();
            // 通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // On any IO error the partial file is deleted so no broken image stays behind.
            file.delete();
            return false;
        }

        if (isSaveSuccess) {
            return true;
        } else {
            return false;
        }
    }


}
