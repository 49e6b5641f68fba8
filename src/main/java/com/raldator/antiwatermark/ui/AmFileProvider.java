package com.raldator.antiwatermark.ui;

import androidx.core.content.FileProvider;

/**
 * 文件提供者
 */
public class AmFileProvider extends FileProvider {
}
