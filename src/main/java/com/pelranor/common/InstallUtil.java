/*
 * Installs an APK through the system installer, choosing the route by Android version. A lazily
 * created singleton holds the activity and file path, so SetInstallApkData must run before
 * install. On API 26 and up, when the app may not yet request installs, it posts
 * INSTALL_PERMISSIONS_REQ_MSG to AndroidApi.handlerMsg instead of installing. Failures on every
 * route are only logged.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtil {
    public final static String TAG = InstallUtil.class.getSimpleName() + " ";

    private static InstallUtil instance = null;
    private InstallUtil(){
        activity = null;
        apkPath = null;
    }
    public static InstallUtil getInstance(){
        if(instance == null){
            instance = new InstallUtil();
        }
        return instance;
    }
    private Activity activity;
    private String   apkPath;
    public void SetInstallApkData(Activity act,String str){
        activity = act;
        apkPath  = str;
    }

    /**
     * API 26 and up goes through the permission check, API 24–25 use a content URI, and older
     * versions use a file URI.
     */
    public void install(){
        if(android.os.Build.VERSION.SDK_INT >= 26){
            installOreo();
        }else if(android.os.Build.VERSION.SDK_INT >= 24){
            installNougat();
        }else{
            installLegacy();
        }
    }
    private void installLegacy(){
        try
        {
            File apk=new File(apkPath);
            apk.setReadable(true, false);
            Uri localUri = Uri.fromFile(apk);
            Intent localIntent = new Intent();
            localIntent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
            localIntent.setData(localUri);
            activity.startActivity(localIntent);
        }
        catch (Exception e)
        {
            Log.v(TAG, "startInstall() exception=" + e.toString());
        }
    }

    /**
     * Opens the APK through a FileProvider content URI with a temporary read grant. NEW_TASK is
     * set with setFlags before addFlags, so both flags remain.
     */
    private void installNougat(){
        try
        {
            Uri fileuri = FileProvider.getUriForFile(activity, "com.welmero.texaspoker.in.fileProvider", new File(apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(fileuri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            Log.v(TAG, "startInstallN() exception=" + e.toString());
        }
    }

    /**
     * canRequestPackageInstalls reports whether the user allows this app to install packages; when
     * it does, the API 24 route is reused unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void installOreo(){
        try{
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if(b){
                installNougat();
            }else{
                //请求安装未知应用来源的权限
                Message msg = new Message();
                msg.what = AndroidApi.INSTALL_PERMISSIONS_REQ_MSG;
                AndroidApi.handlerMsg.sendMessage(msg);
            }

        }catch (Exception e){
            Log.v(TAG,"startInstallO() exception=" + e.toString());
        }

    }
}
