/*
 * Saves an alarm and its attachments, either to the local database only or to the server and then
 * the local database. Without a signed-in user, saveAlarm hands everything to LocalAlarmSaveTask.
 * With a user, it converts the repeat and advance labels into numbers and posts the alarm;
 * ServerAlarmSaveCallback turns the reply into a database write. copyFilesAndSave and
 * uploadFilesAndSave prepare attachments beforehand and report through the view's onFilesLoaded
 * and onFilesSaved.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSavePresenter extends BasePresenter<AlarmSaveView> implements AlarmPresenterContract3 {

    public void saveAlarm(final AlarmBean alarmBean, final  List<FileAddBean> fileAddRequests, boolean isAlarmEdit) {
        // The session decides the route; with no user, nothing is sent to the server.
        if (!UserSession.getInstance().hasUser()) {
            ThreadUtils.runAsync(new LocalAlarmSaveTask(this,fileAddRequests,isAlarmEdit,alarmBean));
        }else{
            // The view is told before the request is even built, so this fires even if the request
            // later fails.
            view.onAlarmUpdated();
            String dateTime=DateNames.format(alarmBean.getCreateTime(),"yyyy-MM-dd HH:mm");
            String repeat = alarmBean.getRepeat();
            int repeatType=0;
            String remind_weeks=null;
            // A null or empty repeat label leaves repeatType at 0 and remind_weeks null.
            if (!TextUtils.isEmpty(repeat)){
                if ("按年重复".equals(repeat)){
                    repeatType=1;
                }else if ("按月重复".equals(repeat)){
                    repeatType=2;
                } else if ("不重复".equals(repeat)){
                    repeatType=0;
                }else{
                    // weekly repeat: weekday labels become day numbers, Sunday = 0
                    repeatType=3;
                    String[] repeat_WeekArray = repeat.split(",");
                    StringBuilder builder=new StringBuilder();
                    // Pieces are matched with contains, so a label with extra text still maps, and
                    // a piece matching no weekday adds nothing. For example, "周一,周三" builds "1,3,"
                    // and ends as "1,3".
                    for (String str:repeat_WeekArray){
                        if (str.contains("周日")){
                            builder.append(0).append(",");
                        }else  if (str.contains("周一")){
                            builder.append(1).append(",");
                        }else if (str.contains("周二")){
                            builder.append(2).append(",");
                        }else if (str.contains("周三")){
                            builder.append(3).append(",");
                        }else if (str.contains("周四")){
                            builder.append(4).append(",");
                        }else if (str.contains("周五")){
                            builder.append(5).append(",");
                        }else if (str.contains("周六")){
                            builder.append(6).append(",");
                        }
                    }
                    String weeksStr=builder.toString();
                    // If no piece matched, the builder is empty, so remind_weeks stays null while
                    // repeatType remains 3.
                    if (weeksStr.endsWith(",")){
                        remind_weeks =weeksStr.substring(0,weeksStr.length()-1);
                        repeatType=3;
                    }
                }
            }

            Map<String,String> optionMap = new HashMap<>();

            // Each attachment becomes three indexed form fields. The duration is divided by 1000,
            // so 2500 is sent as "2" with the remainder dropped.
            if (fileAddRequests !=null){
                for (int i = 0; i < fileAddRequests.size(); i++) {
                  FileAddBean addRequest = fileAddRequests.get(i);
                  optionMap.put("option["+i+"][path]",addRequest.getPath());
                  optionMap.put("option["+i+"][type]",String.valueOf(addRequest.getType()));
                  optionMap.put("option["+i+"][second]",String.valueOf(addRequest.getDuration()/1000));
              }
            }




            // advance labels become offsets in seconds
            String advance = alarmBean.getAlarmRule();
            if (!TextUtils.isEmpty(advance)){
                String[] advanceStrArra = advance.split(",");
                StringBuilder builder=new StringBuilder();
                // Only exact label matches count, and unknown labels are skipped. For example, the
                // five-minute label followed by the one-day label gives "300,86400".
                for (String str:advanceStrArra){
                    if ("提前5分钟".equals(str)){
                        builder.append(5*60).append(",");
                    }

                    else if ("提前15分钟".equals(str)){
                        builder.append(15*60).append(",");
                    }

                    else if ("提前30分钟".equals(str)){
                        builder.append(30*60).append(",");
                    }

                    else if ("提前一天".equals(str)){
                        builder.append(24*60*60).append(",");
                    }

                    else if ("提前三天".equals(str)){
                        builder.append(72*60*60).append(",");
                    }

                    else if ("正点提醒".equals(str)){
                        builder.append(0).append(",");
                    }
                }

                String advance_each = builder.toString();
                // If no label matched, advance is replaced by the empty builder text rather than
                // keeping the original labels.
                if (advance_each.endsWith(",")){
                    advance=advance_each.substring(0,advance_each.length()-1);
                }else{
                    advance=advance_each;
                }
            }


            // A new alarm is sent with server id 0 and an edit with its stored server id. The
            // delay is converted from milliseconds by dividing by 1000.
            addSubscription(AlmanacApi.saveAlarm(isAlarmEdit?alarmBean.getServerAlarmId():0,alarmBean.getType(), alarmBean.getTitle(),dateTime,alarmBean.getDelayTime()/1000,alarmBean.getIsOpen(),String.valueOf(repeatType),remind_weeks,alarmBean.getRingPath(),advance,alarmBean.getContent(),optionMap,alarmBean.getBgFilePath(),alarmBean.getUseLunar(),fileAddRequests, new ServerAlarmSaveCallback(this, isAlarmEdit, fileAddRequests, alarmBean)));
        }

    }




    public void copyFilesAndSave(final List<FileAddBean> files,final AlarmBean alarmBean) {
        // The handle returned by runAsync is registered with addSubscription, like the network
        // requests.
        addSubscription(ThreadUtils.runAsync(new FileCopyTask(this,files,alarmBean)));
    }



    public void uploadFilesAndSave(AlarmBean alarmBean, List<FileAddBean> files, boolean isAlarmEdit) {
        final List<FileAddBean> localFiles=new ArrayList<>();
        final List<FileAddBean> serverFiles=new ArrayList<>();
        // Entries whose path already starts with http go to localFiles and are not uploaded; every
        // other entry goes to serverFiles for upload.
        for (FileAddBean bean:files){
            if (bean.getPath().startsWith("http")){
                localFiles.add(bean);
            }else{
                serverFiles.add(bean);
            }
        }

        // With nothing to upload, the original list goes straight to onFilesSaved and
        // onAlarmUpdated is not called.
        if (serverFiles.size()==0){
            view.onFilesSaved(files,alarmBean);
        }else{
            view.onAlarmUpdated();
            // FileUploadCallback later places the uploaded entries after the http ones.
            addSubscription(AlmanacApi.uploadFiles(serverFiles, new FileUploadCallback(this, isAlarmEdit,alarmBean,serverFiles,localFiles)));
        }


    }
}
