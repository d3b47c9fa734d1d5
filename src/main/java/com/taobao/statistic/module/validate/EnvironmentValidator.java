/*
 * Checks the host app's setup and naming and reports each problem as a TbsLogger error.
 * checkManifest() reads the package's requested permissions and declared services. A missing
 * network, task or storage permission also turns off auto upload in the engine's SdkConfig. The
 * background service class Yolanda is expected in a process whose name ends with utremote. The
 * name checks flag page and control names by suffix or content, and checkApplicationContext()
 * flags a Context that is not the Application.
 */
package com.taobao.statistic.module.validate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.taobao.statistic.CT;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;

import org.garnevio.android.utils.StringUtils;

/**
 * 运行环境校验器
 */
public class EnvironmentValidator {
    /**
     * 引擎实例
     */
    private StatisticEngine environment=null;
    
    /**
     * 初始化
     * @param environment 引擎
     */
    public EnvironmentValidator(StatisticEngine environment){
        // checkManifest copes with a null engine, but checkApplicationContext calls it directly.
        this.environment=environment;
    }
    
    /**
     * 验证Manifest
     */
    public void checkManifest(){
        if(environment!=null && environment.getContext()!=null){
            Context context=environment.getContext();
            if(context!=null){
                PackageManager packageManager=environment.getContext().getPackageManager();
                if(packageManager!=null){
                    PackageInfo packageInfo=null;
                    // Only services and requested permissions are asked for, which is all the two
                    // checks read.
                    try {
                        //抽取service,permission
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES|PackageManager.GET_PERMISSIONS);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A failed package lookup is printed and leaves packageInfo null, so neither
                    // check runs.
                    if(packageInfo!=null){
                        this.checkPermissions(packageInfo);
                        this.checkServices(packageInfo);
                    }
                }
            }
        }
    }
    
    /**
     * 检查Permissions
     * @param packageInfo package信息
     */
    private void checkPermissions(PackageInfo packageInfo){
        if(packageInfo!=null){
            String[] permissionGroup=packageInfo.requestedPermissions;
            // An app that requests no permissions has a null array, and nothing is checked or
            // logged.
            if(permissionGroup!=null){
                // Despite their names, these flags become true when the permission is present.
                // Each one still false afterwards logs the matching manifest line.
                boolean isLack_Internet=false,
                        isLack_NetWorkState=false,
                        isLack_ReadPhoneState=false,
                        isLack_GetTasks=false,
                        isLack_ExtraStorage=false;
                for(String userPermissionItem:permissionGroup){
                    // Matching is exact and case-sensitive against the full permission name.
                    if(userPermissionItem.equals("android.permission.INTERNET")){
                        isLack_Internet=true;
                    }
                            
                    if(userPermissionItem.equals("android.permission.ACCESS_NETWORK_STATE")){
                        isLack_NetWorkState=true;
                    }
                    
                    if(userPermissionItem.equals("android.permission.READ_PHONE_STATE")){
                        isLack_ReadPhoneState=true;
                    }
                    
                    if(userPermissionItem.equals("android.permission.GET_TASKS")){
                        isLack_GetTasks=true;
                    }
                    
                    if(userPermissionItem.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                        isLack_ExtraStorage=true;
                    }
                }
                
                if(!isLack_Internet){
                    String tips="Please add in AndroidManifest.xml<uses-permission android:name=\"android.permission.INTERNET\"></uses-permission>";
                    TbsLogger.logError(1, "PermissionsLabelValidate", tips);
                }
                
                if(!isLack_NetWorkState){
                    String tips="Please add in AndroidManifest.xml<uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\"></uses-permission>";
                    TbsLogger.logError(1, "PermissionsLabelValidate", tips);
                }
                
                if(!isLack_ReadPhoneState){
                    String tips="Please add in AndroidManifest.xml<uses-permission android:name=\"android.permission.READ_PHONE_STATE\"></uses-permission>";
                    TbsLogger.logError(1, "PermissionsLabelValidate", tips);
                }
                
                if(!isLack_GetTasks){
                    String tips="Please add in AndroidManifest.xml<uses-permission android:name=\"android.permission.GET_TASKS\"></uses-permission>";
                    TbsLogger.logError(1, "PermissionsLabelValidate", tips);
                }
                
                if(!isLack_ExtraStorage){
                    String tips="Please add in AndroidManifest.xml<uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\"></uses-permission>";
                    TbsLogger.logError(1, "PermissionsLabelValidate", tips);
                }
                
                
                // Auto upload is switched off unless INTERNET, ACCESS_NETWORK_STATE, GET_TASKS and
                // WRITE_EXTERNAL_STORAGE are all requested; READ_PHONE_STATE is only reported. For
                // example, an app lacking GET_TASKS gets one error line and setAutoUpload(false).
                // Nothing here switches auto upload back on.
                if(!(isLack_Internet && isLack_NetWorkState && isLack_GetTasks && isLack_ExtraStorage)){
                    this.environment.getSdkConfig().setAutoUpload(false);
                }
            }
        }
    }
    
    /**
     * 检查Service
     * @param packageInfo package信息
     */
    private void checkServices(PackageInfo packageInfo){
        if(packageInfo!=null){
            ServiceInfo[] serviceGroup=packageInfo.services;
            // With no declared services the array is null and no warning is logged.
            if(serviceGroup!=null){
                
                boolean hasBinded=false;
                boolean processBind=false;
                String processService="";
                
                for(ServiceInfo serviceItem:serviceGroup){
                    // Both the short and the module-qualified class name count as a declaration.
                    // processService keeps the last match, and processBind becomes true if any
                    // match runs in a process whose trimmed, lower-cased name ends with utremote.
                    if(serviceItem.name.equals("com.taobao.statistic.Yolanda") || serviceItem.name.equals("com.taobao.statistic.module.data.Yolanda")){
                        processService=serviceItem.name;
                        hasBinded=true;
                        if(serviceItem.processName!=null){
                            // android:process=":utremote" gives the process name
                            // <package>:utremote, which passes this test.
                            if(serviceItem.processName.trim().toLowerCase().endsWith("utremote")){
                                processBind=true;
                            }
                        }
                        if(StringUtils.isEmpty(processService)){
                            processService="";
                        }
                    }
                }
                
                //未绑定,提示开发者绑定
                if(!hasBinded || processService.equals("com.taobao.statistic.Yolanda") || !processBind){
                    // Logged when no declaration matches, when the last match uses the short name,
                    // or when no match runs in a utremote process. For example, the qualified name
                    // with no process attribute runs in the process named after the package and is
                    // reported.
                    String tips="In AndroidManifest.xml update background data service configuration <service"+ "android:name=\"com.taobao.statistic.module.data.Yolanda\" android:process=\":utremote\" ></service>." +
                    		"Upload the data used to exit through the back-office services";
                    TbsLogger.logError(1, "ServiceLabelValidate", tips);
                }
            }
        }
    }
    
    
    /**
     * 用来验证用户对页面的命名是否规范
     * @param pageName 页面名称
     */
    public void checkPageName(String pageName){
        if(!StringUtils.isEmpty(pageName)){
            // Trimming and lower-casing make the suffix test case-insensitive: " HomeActivity "
            // becomes "homeactivity" and is reported. At most one line is logged per call, and
            // empty names are skipped.
            String tempControl=pageName.trim().toLowerCase();
            if(tempControl.endsWith("view") || tempControl.endsWith("activity") || tempControl.endsWith("page") || tempControl.endsWith("layout") || tempControl.endsWith("null")){
            	TbsLogger.logError(1, "Advice", String.format("(%s)The page name should not end with view,activity,page,null or layout", pageName));
            }
        }
    }
    
    
    /**
     * 用来验证用户对任意按钮的命名是否规范
     * @param controlName 控件名称
     */
    public void checkControlName(String controlName){
        if(!StringUtils.isEmpty(controlName)){
            String tempControl=controlName.trim().toLowerCase();
            // The checks run in order and log at most one line. A trailing "-" is tested before a
            // trailing "null", so "submit-" reports the dash. Otherwise, the first CT.values()
            // entry whose lower-cased text appears anywhere in the name triggers the message and
            // ends the scan.
            if(tempControl.endsWith("-")){
                 TbsLogger.logError(1, "Advice",String.format("(%s)The control name should not end with '-'.", controlName));
                }else if(tempControl.endsWith("null")){
                    TbsLogger.logError(1, "Advice",String.format("(%s)The control name should not end with \"null\".", controlName));
                }else{
                    CT[] ctEnumArray=CT.values();
                    for(CT ctItem:ctEnumArray){
                        if(tempControl.contains(ctItem.toString().toLowerCase())){
                            TbsLogger.logError(1, "Advice",String.format("(%s)The control name should not include the value of the definition in CT class",controlName));
                            break;
                        }
                    }
                }
        }
    }
    
    
    /**
     * 验证Context是否是Application级别
     */
    public void checkApplicationContext(){
        // A null Context logs nothing; any Context that is not an Application instance, such as an
        // Activity, gets the advice.
        if(environment.getContext()!=null){
            if(!(environment.getContext() instanceof Application)){
                String tips="Had better use Application level of Context as a parameter for setEnvironment method(Otherwise part of the check is not valid[Exp:ServiceLabel dynamic check]).";
                TbsLogger.logError(1, "Advice", tips);    
            }
        }
    }
    

}
