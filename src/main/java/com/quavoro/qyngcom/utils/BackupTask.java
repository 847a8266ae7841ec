/*
 * Copies the app's database file to or from a same-named file at the root of external storage, off
 * the main thread, depending on the command string passed to execute. doInBackground resolves both
 * paths, picks the copy direction, and turns the outcome into one of the integer result codes.
 * onPostExecute hands that code to an optional OnCopy listener and then logs it.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.quavoro.kit.utils.util.Out;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 
 * Function：备份数据库
 */
public class BackupTask extends AsyncTask<String, Void, Integer> {

	private Context mContext;

	public static final int COPY_SUCCESS = 1;
	public static final int RESTORE_SUCCESS = 2;
	public static final int COPY_ERROR = 3;
	public static final int RESTORE_NOFLEERROR = 4;

	public static final String COMMAND_COPY = "copyDatabase";
	public static final String COMMAND_RESTORE = "restroeDatabase";

	public BackupTask(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	protected Integer doInBackground(String... params) {
		File dbFile = mContext.getDatabasePath(DbHelper.mdbName);
		Out.d("dbFile path", dbFile.getAbsolutePath());
		File backup = new File(Environment.getExternalStorageDirectory(),dbFile.getName());
		Out.d("backup path", backup.getAbsolutePath());
		// Only the first argument is read; a string matching neither command constant falls
		// through to COPY_ERROR.
		String command = params[0];
		if(command.equals(COMMAND_COPY)){
			try {
				backup.createNewFile();
				fileCopy(dbFile,backup);
				return COPY_SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return COPY_ERROR;
		}
		if(command.equals(COMMAND_RESTORE)){
			try {
				// Restore writes the external file over the live database; if no backup exists,
				// opening it throws and the result is RESTORE_NOFLEERROR.
				fileCopy(backup,dbFile);
				return RESTORE_SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RESTORE_NOFLEERROR;
		}
		return COPY_ERROR;
	}

	/**
	 * 
	 * Function: 文件复制
	 * @param dbFile 要复制
	 * @param backup 要粘到
	 * @throws IOException
	 */
	private void fileCopy(File dbFile, File backup) throws IOException {
		FileInputStream fis = new FileInputStream(dbFile);// 读入原文件
		FileOutputStream fos = new FileOutputStream(backup);
		FileChannel inChannel  = fis.getChannel();
		FileChannel outChannel = fos.getChannel();

		try {
			// One transferTo call copies from position 0 through the source's current size.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown so doInBackground's catch can map the failure to an error code.
			throw e;
		}finally{
			if(inChannel != null){
				fis.close();
				inChannel.close();
			}

			if (outChannel != null){
				fos.close();
				outChannel.close();
			}
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		// The listener gets the raw code before logging; it must be set before the task finishes
		// to be called.
		if(onCopy != null)
			onCopy.onPostExecute(result);
		
		switch (result) {
		case COPY_SUCCESS:
			Out.d("copy","ok");
			break;
		case COPY_ERROR:
			Out.d("copy","fail");
			break;
		case RESTORE_SUCCESS:
			Out.d("restore","success");
			break;
		case RESTORE_NOFLEERROR:
			Out.d("restore","fail");
			break;

		}
	}
	
	public OnCopy getOnCopy() {
		return onCopy;
	}
	private OnCopy onCopy = null;
	public void setOnCopy(OnCopy onCopy) {
		this.onCopy = onCopy;
	}
	public interface OnCopy{
		public void onPostExecute(Integer result);
	}
}
