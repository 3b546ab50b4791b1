/*
 * Writes the text to personal_info.txt in the app's external files directory, replacing any
 * earlier contents. It then shows a long toast with either the saved path or the I/O error
 * message.
 */
package com.sp.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CommonUtil {
    public static void saveTxtFile(Context context, String content) {
        File file = new File(context.getExternalFilesDir(null), "personal_info.txt");
        // UTF-8 is fixed so that Chinese text reads back the same whatever the device's default
        // charset is.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
            ToastUtils.clientToastLong(context, "已保存到：" + file.getAbsolutePath());
        } catch (IOException e) {
            ToastUtils.clientToastLong(context, "保存失败：" + e.getMessage());
        }
    }
}
