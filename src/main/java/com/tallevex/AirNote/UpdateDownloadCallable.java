/*
 * Upgrade action from UpdateCheckCallback's dialog. It opens the download page through an
 * ACTION_VIEW intent from the settings activity, then ends the process with System.exit(0).
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

final class UpdateDownloadCallable
  implements Callable
{
  final UpdateCheckCallback callback;
  
  UpdateDownloadCallable(UpdateCheckCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final Object call()
  {
    callback.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.vendor.example/note.html")));
    System.exit(0);
    return null;
  }
}
