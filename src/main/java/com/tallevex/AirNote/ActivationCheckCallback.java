/*
 * Handles the server reply to an activation check made by the main activity. A null reply changes
 * nothing. Any non-null reply records the check time under "check". If its "code" field is not 1,
 * the stored activation and name are removed, a cached file is deleted and a dialog with only an
 * exit button is shown. A missing or non-integer code is caught and only printed.
 */
package com.tallevex.AirNote;

import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONObject;

final class ActivationCheckCallback implements JsonCallback
{
  final MainActivity activity;
  private final long checkTime;
  
  ActivationCheckCallback(MainActivity paramMainActivity, long paramLong)
  {
    activity = paramMainActivity;
    checkTime = paramLong;
  }
  
  @Override
  public final void onResult(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      SharedPreferences.Editor localEditor = activity.prefs.edit();
      // The time is committed before the reply is parsed, so even a malformed reply counts as a
      // completed check.
      localEditor.putLong("check", checkTime);
      localEditor.commit();
      try
      {
        // Activation is no longer valid: forget it and ask the user to exit
        if (paramJSONObject.getInt("code") != 1)
        {
          localEditor = activity.prefs.edit();
          localEditor.remove("activation");
          localEditor.remove("name");
          localEditor.commit();
          new File(activity.getDir("cache", 0), "avtivation").delete();
          DialogButtons localDialogButtons = new DialogButtons();
          localDialogButtons.add("退出", new ExitAfterActivationCallable(this));
          activity.screenLayout.showWithButtons("提示", "激活码状态发现异常，请退出后重新开始使用。", localDialogButtons, null);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
