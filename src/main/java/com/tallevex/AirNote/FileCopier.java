/*
 * Copies one file's full contents over another through NIO channels, creating the destination if
 * it is missing.
 */
package com.tallevex.AirNote;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileCopier {

	public static boolean copyFile(File source, File destination) throws IOException {
		if (!destination.exists()) { destination.createNewFile(); }
		FileChannel in = null, out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(destination).getChannel();
			// Both channels are closed in finally. The method returns true or propagates the
			// IOException.
			out.transferFrom(in, 0, in.size());
		}
		finally {
			if (in != null) { in.close(); }
			if (out != null) { out.close(); }
		}
		return true;
	}
}
