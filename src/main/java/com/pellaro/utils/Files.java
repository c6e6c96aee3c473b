/*
 * Reads an asset as UTF-8 text, and turns text of "key, separator, value" lines into a map.
 */
package com.pellaro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 读取 assets 里的设置文件
 */
public class Files {
    /**
     * 以 UTF-8 文本读出 assets 文件，读不到时为 ""
     */
    public static String QYTXJM(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // The loop ends once read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按行分隔符拆成行，每行在第一个键值分隔符处拆成键和值
     */
    public static HashMap<String, String> StringToMap(String str, String lineSeparator, String keySeparator) {
        HashMap<String, String> map = new HashMap<String, String>();
        // split treats lineSeparator as a regular expression, so characters such as "|" must be
        // escaped by the caller.
        for (String line : str.split(lineSeparator)) {
            int i = line.indexOf(keySeparator);
            // i > 0 drops lines with no separator and lines that begin with one. Only the first
            // separator splits: with ":", the line "a:b:c" gives key "a" and value "b:c".
            if (i > 0) {
                map.put(line.substring(0, i).trim(), line.substring(i + keySeparator.length()).trim());
            }
        }
        return map;
    }
}
