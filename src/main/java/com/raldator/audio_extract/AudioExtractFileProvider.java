/*
 * A FileProvider subclass that adds nothing and inherits all content-URI behavior.
 */
package com.raldator.audio_extract;

import androidx.core.content.FileProvider;

public class AudioExtractFileProvider extends FileProvider {
}
