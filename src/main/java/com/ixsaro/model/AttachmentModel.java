/*
 * Holds the realPath value read from an image upload's reply.
 */
package com.ixsaro.model;

/** data of BASE-SERVE/sys/oss/upload */
public class AttachmentModel {
    private String realPath;

    public String getRealPath() {
        return realPath;
    }
}
