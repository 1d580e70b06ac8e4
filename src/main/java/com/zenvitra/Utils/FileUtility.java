/*
 * Returns a handle on a file inside a folder, creating the whole folder path first so a later
 * write to that handle has a parent to land in.
 */
package com.zenvitra.Utils;

import java.io.File;

public class FileUtility {
    /**
     * The file fileName in the folder dirPath, the folder made when it is missing. The file itself
     * is neither created nor emptied: the services write each reply there and the screens read it.
     */
    public File referenceFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}
