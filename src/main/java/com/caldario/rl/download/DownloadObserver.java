/*
 * Empty type that ProgressHandler casts the entries of the manager's listeners list to.
 */
package com.caldario.rl.download;

public abstract class DownloadObserver {
}
