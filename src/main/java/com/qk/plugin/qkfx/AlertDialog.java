/*
 * The dialog SetGameRolePlugin shows when a role was created after this server stopped creating
 * roles. Its one button closes it.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("本服已停止创建角色，请前往新服创建角色。");
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
