/*
 * Subclasses FileProvider without overrides, so it behaves exactly like FileProvider under its own
 * class name.
 */
package com.zalralio.youle.utils;

import androidx.core.content.FileProvider;

public class Fileproder extends FileProvider {
}
