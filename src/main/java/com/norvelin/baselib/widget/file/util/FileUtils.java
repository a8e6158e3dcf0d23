package com.norvelin.baselib.widget.file.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Gives the file a new name in its folder, replacing a file of that name. Returns the renamed
     * file, or null when there is no file or it cannot be renamed.
     */
    public static File renameFile(File file, String newName) {
        if (file == null || !file.exists()) {
            return null;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        return file.renameTo(target) ? target : null;
    }
}
