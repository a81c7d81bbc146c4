package com.obtenex.suspension_trainer.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Saves objects as Gson JSON in the app's private files directory, one file per name, and reads
 * them back by class. A save overwrites the file; a missing or unreadable file reads as null.
 */
public class FileUtils {

    private static final Gson GSON = new Gson();

    public static void saveData(Context context, String fileName, Object data) {
        File file = new File(context.getFilesDir(), fileName);
        // FileOutputStream truncates the file first. A save that fails midway leaves a partial
        // file, which later reads as null.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (Exception e) {
            Log.e("FileUtils", "SAVE FAILED: " + fileName, e);
        }
    }

    public static Object getSavedData(Context context, String fileName, Class<?> type) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Gson errors on bad JSON also land in the catch. Callers must cast the result to
            // type.
            return GSON.fromJson(reader, type);
        } catch (Exception e) {
            Log.e("FileUtils", "READ FAILED: " + fileName, e);
            return null;
        }
    }
}
