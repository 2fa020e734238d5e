/*
 * Decides, when a game role is reported, whether to show a dialog because the role was created
 * after a stop-create time. callPlugin reads the current user. If the user is flagged by
 * isStopCreateRole and no dialog exists yet, it compares the role's creation time with the stop
 * time. Depending on the trueNameCheck config value, both times come either from a server request
 * on a background thread or from the GameRoleInfo argument and the UserInfo. The dialog is created
 * on the UI thread and kept in a field, and once that field is set later calls skip the check.
 * While a check or its dialog is pending, later calls skip the check as well.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.szqsuc.User;
import com.szqsuc.entity.GameRoleInfo;
import com.szqsuc.entity.UserInfo;
import com.szqsuc.net.ApiResult;
import com.szqsuc.net.Connect;
import com.szqsuc.plugin.IPlugin;
import com.szqsuc.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class SetGameRolePlugin implements IPlugin {

    Handler handelHandler;

    /**
     * Stays null until a dialog has been shown. Once it is set, neither branch runs its check
     * again.
     */
    private AlertDialog dialog = null;
    private volatile boolean checking = false;
    private GameRoleInfo roleInfo = null;
    private Activity activity = null;
    private UserInfo userInfo = null;
    private Connect connect = Connect.getInstance();

    /**
     * args[0] must be the Activity and args[1] the GameRoleInfo. They are read only when a check
     * is about to run.
     */
    @Override
    public void callPlugin(Object... args) {
        Log.d("plugin.qkfx", "call SetGameRolePlugin");

        userInfo = User.getInstance().getUserInfo();

        try
        {
            // The config value chooses where both times come from: the server response when it
            // contains the marker, otherwise the local role and user data.
            if(AppConfig.getInstance().getConfigValue("trueNameCheck").contains("happilygame"))
            {

                if(userInfo!=null&&userInfo.isStopCreateRole()&&dialog==null&&!checking)
                {
                    checking = true;
                    activity = (Activity) args[0];
                    roleInfo = (GameRoleInfo) args[1];

                    // The role creation time is checked against the server in the background
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The request is made on this worker thread. Its exceptions are
                                // caught inside the thread and only logged, so they never reach
                                // the outer catch.
                                HashMap<String, Object> paramsMap = new HashMap<>();

                                paramsMap.put("uid", userInfo.getUID());
                                paramsMap.put("gameRoleID", roleInfo.getGameRoleID());
                                ApiResult<JSONObject> result = connect.extramsNetApi(activity, "/v2/sys/checkInfo", paramsMap);
                                Log.d("plugin.qkfx", "checkInfo: "+result.getData().toString()+
                                        "  getStopCreateTime: "+userInfo.getStopCreateTime());
                                // The response is expected to carry both a sysInfo and a roleInfo
                                // object, each holding a createTime string.
                                JSONObject sysInfo=result.getData().getJSONObject("sysInfo");
                                JSONObject sysRole=result.getData().getJSONObject("roleInfo");
                                if(sysInfo!=null&&sysRole!=null)
                                {
                                    // Both createTime strings are parsed as ints and compared. A
                                    // role at 1700000100 against a stop time of 1700000000 shows
                                    // the dialog; equal values do not.
                                    long crtime=Integer.parseInt(sysRole.getString("createTime"));
                                    long stopCreateTime= Integer.parseInt(sysInfo.getString("createTime"));
                                    if(crtime>stopCreateTime)
                                    {
                                        // The dialog is created and shown on the UI thread, and
                                        // the dialog field is assigned there as well.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog=new AlertDialog(activity);
                                                dialog.show();
                                            }
                                        });
                                        return;
                                    }
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                                Log.d("plugin.qkfx", "request erro ");
                            }
                            checking = false;

                        }
                    }).start();
                }
                else if(userInfo==null)
                {
                    Log.d("plugin.qkfx", "userInfo = null ");
                }
                else Log.d("plugin.qkfx", "userInfo.isStopCreateRole()  "+userInfo.isStopCreateRole());
            }else
            {
                if(userInfo!=null&&userInfo.isStopCreateRole()&&dialog==null&&!checking)
                {
                    activity = (Activity) args[0];
                    roleInfo = (GameRoleInfo) args[1];

                    // The local check needs an activity, a role id and a non-empty role creation
                    // time. Otherwise it only logs.
                    if(activity!=null&&roleInfo!=null&&roleInfo.getGameRoleID()!=null&&
                            roleInfo.getRoleCreateTime()!=null&&!roleInfo.getRoleCreateTime().equals(""))
                    {
                            long crtime=Integer.parseInt(roleInfo.getRoleCreateTime());
                            // A non-numeric time throws NumberFormatException, which the outer
                            // catch logs as a createTime parse failure.
                            long stopCreateTime= Integer.parseInt(userInfo.getStopCreateTime());
                            Log.d("plugin.qkfx", "禁止时间   stopCreateTime： "+stopCreateTime+"  创角时间： "+crtime);
                            if(crtime>stopCreateTime)
                            {
                                checking = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog=new AlertDialog(activity);
                                        dialog.show();
                                    }
                                });
                            }
                    }
                    else
                    {
                        Log.d("plugin.qkfx","无法获取到roleInfo中的数据");
                    }
                }
                else
                {
                    // Reached when there is no user, the user is not flagged, or a dialog already
                    // exists or is pending.
                    Log.e("plugin.qkfx", "erro ");
                }
            }
        }catch (Exception e)
        {
            Log.d("plugin.qkfx","解析createTime失败");
            e.printStackTrace();
        }
    }
}
