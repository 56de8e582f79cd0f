/*
 * Handles the settings screen's manual update check. It dismisses the current popup, reads the
 * installed versionCode and the server's "code", and shows either the upgrade dialog or an
 * up-to-date notice.
 */
package com.tallevex.AirNote;

import org.json.JSONObject;

final class UpdateCheckCallback implements JsonCallback
{
  final SettingsActivity activity;
  
  UpdateCheckCallback(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(JSONObject json)
  {
    int latestVersion = 0;
    activity.popup.dismiss();
    int currentVersion;
    try
    {
      currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }
    catch (Exception e)
    {
      activity.popup.showWithCancel("提示", "系统获取版本号出现意外错误，请稍后再试。", "好");
      // If the package lookup fails, 0 is used, so any positive server code leads to the upgrade
      // dialog.
      currentVersion = 0;
    }
    if (json != null) {
      try
      {
        latestVersion = json.getInt("code");
      }
      catch (Exception e)
      {
        activity.popup.showWithCancel("提示", "无法从服务器获取最新版本信息，请稍后再试。", "好");
        return;
      }
    } else {
      // A null reply means the server gave no result, so the method stops here after showing the
      // connection message.
      activity.popup.showWithCancel("无法连接服务器", "暂时无法连接服务器，请稍后再试。", "好");
      return;
    }
    DialogButtons buttons = new DialogButtons();
    buttons.add("升级", new UpdateDownloadCallable(this));
    buttons.add("取消", new ExitUpdateCallable(this));
    // Example: with 5 installed, a server code of 7 shows the upgrade dialog with both buttons,
    // while a server code of 5 shows the latest-version notice.
    if (latestVersion > currentVersion) {
      activity.popup.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", buttons, null);
    } else {
      activity.popup.showWithCancel("提示", "您目前使用的是最新版本", "好");
    }
  }
}
