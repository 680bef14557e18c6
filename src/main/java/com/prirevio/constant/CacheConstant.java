package com.prirevio.constant;

import com.prirevio.utils.FileUtil;
import com.prirevio.utils.config.LibConstants;

/**
 * Cache locations on the storage card.
 */
public class CacheConstant {

    /**
     * Folder the update apk is downloaded into; ends with the separator, so callers append the
     * file name directly.
     */
    public static final String apkPath = FileUtil.getAppPath() + "download" + LibConstants.FILE_SPLIT;
}
