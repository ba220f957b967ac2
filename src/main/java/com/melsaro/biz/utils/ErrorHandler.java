/*
 * Shows msg as a toast. Texts containing refused or Timeout (case-sensitive, checked in that
 * order) are replaced by fixed messages; a null msg throws NullPointerException.
 */
package com.melsaro.biz.utils;

import android.content.Context;
import android.widget.Toast;

public class ErrorHandler {
    public static void handlerMsg(Context context, String msg){
        if(msg.contains("refused")){
            Toast.makeText(context, "网络连接失败..", Toast.LENGTH_SHORT).show();
        }else if(msg.contains("Timeout")){
            Toast.makeText(context, "连接超时..", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
