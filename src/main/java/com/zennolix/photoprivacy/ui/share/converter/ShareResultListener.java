/*
 * A callback that receives the shareable URIs and combined MIME type once every file is converted.
 */
package com.zennolix.photoprivacy.ui.share.converter;

import android.net.Uri;

import java.util.ArrayList;

public interface ShareResultListener {

    /**
     * 返回true表示所有文件都转换完成了，且成功的分享出去了
     * 如果返回false，表示分享失败；或shareUris为空，不会调用这个方法；或其他原因
     */
    boolean onResult(ArrayList<Uri> shareUris, String mimeType);

}
