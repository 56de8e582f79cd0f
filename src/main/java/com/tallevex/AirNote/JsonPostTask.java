/*
 * Posts form data to a URL on a background thread and gives the parsed JSON object to a listener.
 * The first execute argument is the URL, and each later argument at index i is sent as the form
 * field "param"+i in UTF-8. Failures in connecting, reading or parsing are logged and end as a
 * null result instead of an exception. onPostExecute forwards the result to the listener from
 * setListener; with no listener, the result is dropped.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPostTask extends AsyncTask<String, Void, JSONObject> {
	private Context context;
    private JsonCallback listener = null;

    public JsonPostTask(Context context) {
    	this.context = context;
    }

	private JSONObject requestJson(String... urls) {
		InputStream inputStream = null;
		String result = "";

		HttpParams httpParameters = new BasicHttpParams();
		// 10-second limits, one for opening the connection and one for each wait on the socket
		// while reading.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(urls[0]);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// The User-Agent header carries the app's version code and version name, separated by
			// slashes.
			httpPost.setHeader("User-Agent", "MemoPad/" + packageInfo.versionCode + "/" + packageInfo.versionName);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Index 0 is the URL, so fields start at 1; for example, execute(url, "a", "b") posts
			// param1=a and param2=b.
			for (int i = 1; i < urls.length; i++) {
				nameValuePairs.add(new BasicNameValuePair("param" + i, urls[i]));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();
		} catch (Exception e) {
			// After any failure above, inputStream stays null, so the read below fails too and
			// lands in its own catch.
			Log.e("###", "Error in http connection: " + e.toString());
		}		

		try {
			// Every line gets a newline appended; JSON parsing ignores the extra whitespace.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8);
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			inputStream.close();
			result = stringBuilder.toString();
		} catch (Exception e) {
			Log.e("###", "Error converting result: " + e.toString());
		} finally {
			// The connection manager is shut down whether or not reading succeeded.
			if (httpClient != null) httpClient.getConnectionManager().shutdown();
		}

		JSONObject json = null;
		try {
			// An empty result, left over from any earlier failure, or a body that is not a JSON
			// object throws here, so null is returned.
			json = new JSONObject(result);
		} catch (JSONException e) {
			Log.e("###", "Error parsing json data: " + e.toString());
		}
		return json;
	}
	
	public final void setListener(JsonCallback listener) {
		this.listener = listener;
    }

	@Override
	protected final JSONObject doInBackground(String... parameters) {
		return requestJson(parameters);
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
        if (listener != null) {
        	listener.onResult(json);
        }
	}	
}
