/*
 * Callback given the final picture file once it can be read.
 */
package com.bumptech.glide;

import java.io.File;

/**
 * Takes a picture file once it is ready to be read (compressed first when it was too large).
 */
public interface FileCallback {
    void onFileReady(File file);
}
