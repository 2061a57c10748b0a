package com.mitaro.helper;

import java.io.File;
import java.io.IOException;

/**
 * A helper class for IO operations
 */
public final class FileHelper {

	/**
	 * @param path The full path of the file; missing parent directories
	 *            are created and an existing file is replaced
	 * @return A non-null value whenever its operation is successful,
	 *         while a null reference indicates the opposite
	 */
	public static File createFile(final String path) {
		/*
		 * A path ending with a slash denotes a directory and is not created
		 */
		File file = null;
		// A trailing slash marks a directory, so null is returned without touching the file
		// system.
		if (path.endsWith("/")) {
			CommonUtils.logDebug("FileHelper", "Error: " + path + " is a directory!!!");
		} else {
			CommonUtils.logDebug("FileHelper", "FILE: " + path);
			final File newFile = new File(path);
			try {
				//Creates the parent directories if the file does not exist, otherwise deletes the old file
				if (!newFile.exists()) {
					final int lastSlashPos = path.lastIndexOf("/");
					// A path like "/name" has no parent to create. The mkdirs result is not
					// checked, so a missing parent shows up as an IOException from createNewFile
					// and a null result.
					if (lastSlashPos > 0) {
						final String pathTmp = path.substring(0, lastSlashPos + 1);
						final File tmpFile = new File(pathTmp);
						tmpFile.mkdirs();
					}
				} else if (!newFile.delete()) {
					// An existing file that cannot be deleted yields null rather than being
					// reused.
					return file;
				}
				if (newFile.createNewFile()) {
					file = newFile;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			} catch (final SecurityException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Deletes the file or directory recursively
	 */
	public static void deleteRecursive(final File file) {
		// Children go first because File.delete removes only empty directories. Failed deletions
		// are ignored.
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
		}
		file.delete();
	}

	/**
	 * @param path The path to be deleted
	 */
	public static void deletePath(final String path) {
		// A path that does not exist is left alone.
		final File fileLTLPath = new File(path);
		if (fileLTLPath.exists()) {
			deleteRecursive(fileLTLPath);
		}
	}

}
