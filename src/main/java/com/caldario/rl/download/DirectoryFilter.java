/*
 * File filter that accepts only entries that are directories.
 */
package com.caldario.rl.download;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter
    implements FileFilter
{
    public final boolean accept(File file)
    {
        return file.isDirectory();
    }
}
