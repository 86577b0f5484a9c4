/*
 * Reads text files from the app's assets under the fakeMsg folder and maps JSON text onto BaseBean
 * types with Gson. readAssetFile returns the raw text and parseBean converts it into the requested
 * subclass. The two methods share no state, so a caller reads first and then parses the result.
 */
package com.ralvadex.commonlib.util;

import android.content.Context;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetDataLoader {
	public BaseBean parseBean(String json,Class<? extends BaseBean> cls) {
		// Gson yields null for null or empty JSON, so a plain BaseBean is substituted and the
		// method does not return null.
		BaseBean bean = new com.google.gson.GsonBuilder().create().fromJson(json, cls);
		if (null == bean) {
			bean = new BaseBean();
		}
		return bean;
	}
	
	/**
	 * 
	 * @Description 读取assets里面的文件
	 */
	public String readAssetFile(String netPaths,Context mApplicationContext)
	{
		// The text read so far; if opening the asset fails, whatever was gathered before the
		// error, possibly nothing, is returned.
		String contens = "";
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		String line = "";
		try
		{
			inputStreamReader = new InputStreamReader(mApplicationContext.getResources().getAssets().open("fakeMsg/" + netPaths));
			bufferedReader = new BufferedReader(inputStreamReader);
			while ((line = bufferedReader.readLine()) != null)
			{
				// readLine strips line terminators, so lines are joined with no separator; JSON
				// still parses because newlines there are only whitespace.
				contens += line;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing happens in finally so the asset stream is released even when reading throws.
			try
			{
				if (bufferedReader != null)
				{
					bufferedReader.close();
				}
				if (inputStreamReader != null)
				{
					inputStreamReader.close();
				}
				System.gc();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return contens;
	}
	

}
