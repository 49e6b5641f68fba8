/*
 * Empty subclass of AndroidX FileProvider; all of its behaviour comes from the base class.
 */
package com.raldator.logo_recognize.ui;

import androidx.core.content.FileProvider;

public class LogoRecognizeFileProvider extends FileProvider {}
