/*
 * Writes and reads whole strings in the app's private files directory through
 * Context.openFileOutput and openFileInput. Errors while writing or reading are logged and not
 * rethrown, so only a failing close escapes as an exception.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileSaveUtil {
	
	public static void write(Context context, String fileName, String writeStr, int mode)throws Exception {

		FileOutputStream fout = null;
		try {
			fout = context.openFileOutput(fileName, mode);
			// getBytes and the InputStreamReader in read both use the platform default charset, so
			// the two methods match.
			byte[] bytes = writeStr.getBytes();

			fout.write(bytes);
		} catch (Exception e) {
			Log.e("FileService", "To write file error" + e.getMessage());
		} finally {
			if(fout != null)
				fout.close();
		}
	}
	
	public static String read(Context context, String fileName)throws Exception{

		FileInputStream fin = null;
		BufferedReader sr = null;
		try {
			StringBuffer sbf = new StringBuffer();
			fin = context.openFileInput(fileName);

			sr = new BufferedReader(new InputStreamReader(fin));

			String line = sr.readLine();

			// "\n" goes only between lines, so a trailing newline is dropped: "a\nb\n" reads back
			// as "a\nb".
			while (line != null) {
				sbf.append(line);
				line = sr.readLine();
				if (line != null)
					sbf.append("\n");
			}

			return sbf.toString();
		} catch (Exception e) {
			Log.e("FileService", "To read file error" + e.getMessage());
		} finally {
			if (fin != null)
				fin.close();
			
			if (sr != null)
				sr.close();
		}

		// Reached only after a caught error, such as a missing file, so read returns null.
		return null;
	}

}
