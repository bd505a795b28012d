/*
 * Stand-in for toolsfinal's io.FileUtils: makes a folder with its parents.
 */
package cn.finalteam.toolsfinal.io;

import java.io.File;

public class FileUtils {
    /** 目录已在或建成时为 true。 */
    public static boolean mkdirs(File directory) {
        return directory.isDirectory() || directory.mkdirs();
    }
}
