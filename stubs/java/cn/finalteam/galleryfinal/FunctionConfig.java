/*
 * Stand-in for GalleryFinal's FunctionConfig: the options of one pick (selection limit, camera,
 * crop, edit, preview, photos already selected).
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Keeps only the selection limit, default 1, from its builder; every other setter ignores its
 * argument here, while GalleryFinal's builder stores each option.
 */
public class FunctionConfig {
    final int maxSize;

    private FunctionConfig(Builder builder) {
        this.maxSize = builder.maxSize;
    }

    /** 只有选择上限影响这里的替身；其余选项是原库界面上的功能。 */
    public static class Builder {
        private int maxSize = 1;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
