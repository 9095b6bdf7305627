/*
 * Callbacks for download progress: prepare, success with a path, failure.
 */
package com.fenlarix.yf.client.modules.home.common;

public interface AndroidDownloadManagerListener {
     void onPrepare();

     void onSuccess(String path);

     void onFailed(Throwable throwable);
}
