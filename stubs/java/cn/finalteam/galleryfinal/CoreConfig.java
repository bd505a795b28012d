/*
 * Stand-in for GalleryFinal's CoreConfig: where photos taken with the camera are kept.
 */
package cn.finalteam.galleryfinal;

import java.io.File;

public class CoreConfig {
    private final File takePhotoFolder;

    CoreConfig(File takePhotoFolder) {
        this.takePhotoFolder = takePhotoFolder;
    }

    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }
}
