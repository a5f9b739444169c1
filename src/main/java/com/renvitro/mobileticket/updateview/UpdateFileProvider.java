package com.renvitro.mobileticket.updateview;

import androidx.core.content.FileProvider;

/**
 * 注册{@link FileProvider},来帮助应用分享文件，给外部读写
 */
public class UpdateFileProvider extends FileProvider {
}
