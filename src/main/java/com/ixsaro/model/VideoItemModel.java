/*
 * Holds the fullPath value read from a video upload's reply.
 */
package com.ixsaro.model;

/** data of BASE-SERVE/sys/oss/uploadVideo */
public class VideoItemModel {
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
