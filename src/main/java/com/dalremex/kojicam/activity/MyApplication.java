/*
 * Application object that sets up font injection, initializes AppSettings and starts downloading a
 * JSON config into the public config field. It also owns the app's directory on external storage.
 * createAppDir fixes the path and creates it, clearAppDir empties and recreates it, and
 * clearTempFiles removes only the picked-image copies. Until createAppDir runs, appDir is null:
 * getAppDir returns null and the two clearing methods do nothing.
 */
package com.dalremex.kojicam.activity;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.analogphoto.rainbow.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dalremex.kojicam.config.Config;
import com.dalremex.kojicam.util.AppSettings;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
  private File appDir;

  public final AtomicInteger loadCount = new AtomicInteger();

  /**
   * Starts as a default Config, so readers have a value before any download finishes; loadConfig
   * replaces the whole object.
   */
  public Config config = new Config();

  public File getAppDir() {
    return appDir;
  }

  @Override public void onCreate() {
    super.onCreate();
    // ViewPump is set up here, before any activity inflates views, so the Calligraphy interceptor
    // applies the default font from the first screen on.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder().setDefaultFontPath("fonts/sofiapro-light.otf")
                .setFontAttrId(R.attr.fontPath).build()))
        .build());
    getApplicationContext();
    AppSettings.init(getApplicationContext());
    loadConfig();
  }

  public void loadConfig() {
    AsyncHttpClient client = new AsyncHttpClient();
    // The address comes from the config.url system property when it is set, otherwise from the
    // built-in default. Only onSuccess is overridden, so a failed request leaves the current
    // config as it was.
    client.get(System.getProperty("config.url", "http://api.photo-config.example/config/app.json"), new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
          Gson gson = new Gson();
          // Gson reads the response's JSON text into a new Config; any exception while parsing
          // swaps in a fresh default instead.
          config = gson.fromJson(response.toString(), Config.class);
          Log.e("ffff", "load config success");
        } catch (Exception ex) {
          config = new Config();
        }
      }
    });
  }

  /**
   * Called each time the main screen comes back to the front. The config is loaded again there,
   * so a request that failed at start gets another chance.
   */
  public void onMainResumed() {
    loadConfig();
  }

  public void createAppDir() {
    if (appDir == null) {
      // The path is fixed on the first call; mkdir creates only the last level and its result is
      // not checked.
      appDir = new File(Environment.getExternalStorageDirectory(), "1976CAM");
    }
    if (! appDir.exists()) {
      appDir.mkdir();
    }
  }

  public void clearAppDir() {
    if (appDir == null) {
      return;
    }
    // The directory itself is removed too, so createAppDir runs afterwards to make it exist again,
    // empty.
    deleteRecursively(appDir);
    createAppDir();
  }

  /**
   * Deletes only the TMP_IMG_ copies of picked images; the saved photos in the same directory stay.
   */
  public void clearTempFiles() {
    File[] files = appDir == null ? null : appDir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.getName().startsWith("TMP_IMG_")) {
          file.delete();
        }
      }
    }
  }

  /**
   * Works depth first, deleting children before their parent, because File.delete cannot remove a
   * non-empty directory. For a plain file listFiles returns null, and only the final delete runs.
   */
  private void deleteRecursively(File fileOrDirectory) {
    File[] files = fileOrDirectory.listFiles();
    if (files != null) {
      for (File child : files) {
        if (child.isDirectory()) {
          deleteRecursively(child);
        } else {
          child.delete();
        }
      }
    }
    fileOrDirectory.delete();
  }
}
