/*
 * Subclasses FileProvider without adding behaviour, giving it a separate class name.
 */
package com.raldator.imagetopdf.ui;

import androidx.core.content.FileProvider;

public class PdfFileProvider extends FileProvider {}
