/*
 * Loads reminders into five lists by type (1, 6, 2, 5, 4, the order the view receives them) from
 * the local database or the server, and deletes reminders. syncAlarms picks the source: logged
 * out, it reads the database; logged in, it fetches from the server or, on a local sync, first
 * merges pending uid-0 rows through uploadAlarms. After a merge, or with nothing pending, the
 * preference remind_flag decides: 1 reads the database, any other value fetches from the server,
 * and loadServerAlarms sets it to 1. Database and JSON work runs in ThreadUtils background
 * callbacks whose onPostExecute updates the view.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonlibrary.net.ApiCallback;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AllAlarmData;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmPresenter2 extends BaseAlarmPresenter<AlarmListView> implements AlarmEditView {

    /**
     * new Handler() binds to the Looper of the thread that constructs the presenter and throws if
     * that thread has none; it is passed to every AlarmJsonParser call below.
     */
    Handler handler = new Handler();

    /**
     * With fromServer true, a logged-in user goes straight to the server; with false, local rows
     * still waiting to be uploaded are checked first. In both branches a logged-out user gets only
     * the local database.
     */
    public void syncAlarms(boolean fromServer) {

        if (fromServer) {//从服务端获取
            if (UserSession.getInstance().hasUser()) {
                loadServerAlarms();
            } else {
                loadLocalAlarms();
            }
        } else {
            //如果已经登录且本地还有未上传的提醒，则上传本地数据到服务器。否则根据上传标记加载数据。
            if (UserSession.getInstance().hasUser()) {
                // The pending uid-0 rows are queried off the calling thread before choosing
                // between upload and load.
                ThreadUtils.execute(new AsyncCallback<List<AlarmBean>, Integer>() {
                    @Override
                    public List<AlarmBean> doInBackground(Integer integer) {
                        return AlmanacDbHelper.getAlarmsByUid(0);//本地保存的提醒都在uid = 0
                    }

                    @Override
                    public void onPostExecute(List<AlarmBean> alarmBeen) {
                        // A null result is treated like an empty list, so nothing is uploaded and
                        // the flag alone picks the load.
                        if (alarmBeen == null || alarmBeen.size() == 0) {
                            //本地数据已经上传过，加载本地数据
                            if (PreferenceHelper.getInstance().getInt("remind_flag") == 1) {
                                loadLocalAlarms();
                            } else {
                                //用本地数据没有上传过，直接从服务端拉取数据
                                loadServerAlarms();
                            }
                        } else {
                            // Pending rows go to the server first; uploadAlarms then chooses the
                            // follow-up load whatever the merge outcome.
                            uploadAlarms(alarmBeen);
                        }
                    }
                });
            } else {
                loadLocalAlarms();
            }
        }
    }

    /**
     * Reads the five type lists from the database in one background task registered with
     * addSubscription and shows them without re-sorting, in whatever order the database helper
     * returns.
     */
    final void loadLocalAlarms() {
        addSubscription(ThreadUtils.execute(new AsyncCallback<AllAlarmData, Integer>() {
            @Override
            public AllAlarmData doInBackground(Integer integer) {
                // Type codes map to fields as 1 richengList, 6 beiwangluList, 2 jinianriList, 5
                // birthdayList, 4 naozhongList; loadServerAlarms uses the same mapping.
                List<AlarmBean> richengList = AlmanacDbHelper.getAlarmsByType(1);
                List<AlarmBean> beiwangluList = AlmanacDbHelper.getAlarmsByType(6);
                List<AlarmBean> jinianriList = AlmanacDbHelper.getAlarmsByType(2);
                List<AlarmBean> birthdayList = AlmanacDbHelper.getAlarmsByType(5);
                List<AlarmBean> naozhongList = AlmanacDbHelper.getAlarmsByType(4);

                AllAlarmData allAlarmData = new AllAlarmData();
                allAlarmData.richengList = richengList;
                allAlarmData.beiwangluList = beiwangluList;
                allAlarmData.jinianriList = jinianriList;
                allAlarmData.birthdayList = birthdayList;
                allAlarmData.naozhongList = naozhongList;

                // Attachment cleanup runs only while a network is available, and only four lists
                // are passed to it; naozhongList is left out.
                if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                    AlarmHelper.cleanInvalidFiles(richengList);
                    AlarmHelper.cleanInvalidFiles(beiwangluList);
                    AlarmHelper.cleanInvalidFiles(jinianriList);
                    AlarmHelper.cleanInvalidFiles(birthdayList);
                }

                return allAlarmData;
            }

            @Override
            public void onPostExecute(AllAlarmData allAlarmData) {
                // The argument order (types 1, 6, 2, 5, 4) must match showAlarmList's parameters;
                // loadServerAlarms passes the lists in the same order.
                view.showAlarmList(allAlarmData.richengList, allAlarmData.beiwangluList
                        , allAlarmData.jinianriList, allAlarmData.birthdayList, allAlarmData.naozhongList);
            }
        }));
    }

    /**
     * Sends the pending uid-0 reminders to mergeAlarms. Error and success both end in another load
     * chosen by remind_flag, so the view is refreshed even when the merge fails.
     */
    private void uploadAlarms(List<AlarmBean> list) {
        addSubscription(AlmanacApi.mergeAlarms(list, new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                // A failed merge leaves the uid-0 rows in the database, so the next local sync
                // tries to upload them again.
                if (PreferenceHelper.getInstance().getInt("remind_flag") == 1) {
                    loadLocalAlarms();
                } else {
                    loadServerAlarms();
                }
            }

            @Override
            public void onSuccess(final String response) {

                ThreadUtils.execute(new AsyncCallback<Object, Integer>() {

                    @Override
                    public Object doInBackground(Integer integer) {
                        //解析服务端返回的数据
                        try {
                            // A non-object element ends parsing before anything is deleted; an
                            // element that fails to parse is logged and skipped.
                            JSONObject[] objs = AlarmJsonParser.readItems(response);
                            // The uid-0 rows are removed only once the response has been read, so
                            // a malformed response leaves them in place.
                            AlmanacDbHelper.deleteAlarmsByUid(0);
                            AlarmJsonParser.parseAll(objs, handler);
                        } catch (JSONException e) {
                            // A JSONException is logged and any other exception is dropped
                            // silently; either way onPostExecute still runs the follow-up load.
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        // The merge response is not shown directly; the view gets whichever source
                        // the flag selects, e.g. the database lists when remind_flag is 1.
                        if (PreferenceHelper.getInstance().getInt("remind_flag") == 1) {
                            loadLocalAlarms();
                        } else {
                            loadServerAlarms();
                        }
                    }
                });
            }
        }));
    }


    final void loadServerAlarms() {
        addSubscription(AlmanacApi.getAlarmList(new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                // Fetch failures reach the view through showDeleteError with the API's code and
                // message.
                view.showDeleteError(code, msg);
            }

            @Override
            public void onSuccess(final String response) {

                ThreadUtils.execute(new AsyncCallback<AllAlarmData, Integer>() {

                    @Override
                    public AllAlarmData doInBackground(Integer integer) {

                        // The lists exist before parsing starts, so a response that is not a JSON
                        // array still shows five empty lists.
                        List<AlarmBean> richengList = new ArrayList<AlarmBean>();
                        List<AlarmBean> beiwangluList = new ArrayList<AlarmBean>();
                        List<AlarmBean> jinianriList = new ArrayList<AlarmBean>();
                        List<AlarmBean> birthdayList = new ArrayList<AlarmBean>();
                        List<AlarmBean> naozhongList = new ArrayList<AlarmBean>();

                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    JSONObject json = array.getJSONObject(i);
                                    AlarmBean bean = AlarmJsonParser.parse(json, handler);
                                    // A reminder whose type is not 1, 6, 2, 5 or 4 is parsed but
                                    // placed in no list.
                                    if (bean.getType() == 1) {
                                        richengList.add(bean);
                                    } else if (bean.getType() == 6) {
                                        beiwangluList.add(bean);
                                    } else if (bean.getType() == 2) {
                                        jinianriList.add(bean);
                                    } else if (bean.getType() == 5) {
                                        birthdayList.add(bean);
                                    } else if (bean.getType() == 4) {
                                        naozhongList.add(bean);
                                    }

                                    // Set after each element that parses; an empty array, or one
                                    // where every element fails, leaves remind_flag as it was.
                                    PreferenceHelper.getInstance().putInt("remind_flag", 1);
                                } catch (JSONException e) {
                                    //当前object解析出错，不影响其他数据解析
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Each list is sorted ascending by remind time, and Long.compare avoids
                        // the overflow a subtraction could hit; for example times 300, 100, 200
                        // come out as 100, 200, 300.
                        Collections.sort(richengList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean lhs, AlarmBean rhs) {
                                return Long.compare(lhs.getRemindTime(), rhs.getRemindTime());
                            }
                        });
                        Collections.sort(beiwangluList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean lhs, AlarmBean rhs) {
                                return Long.compare(lhs.getRemindTime(), rhs.getRemindTime());
                            }
                        });
                        Collections.sort(jinianriList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean lhs, AlarmBean rhs) {
                                return Long.compare(lhs.getRemindTime(), rhs.getRemindTime());
                            }
                        });
                        Collections.sort(birthdayList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean lhs, AlarmBean rhs) {
                                return Long.compare(lhs.getRemindTime(), rhs.getRemindTime());
                            }
                        });
                        Collections.sort(naozhongList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean lhs, AlarmBean rhs) {
                                return Long.compare(lhs.getRemindTime(), rhs.getRemindTime());
                            }
                        });


                        AllAlarmData allAlarmData = new AllAlarmData();
                        allAlarmData.richengList = richengList;
                        allAlarmData.beiwangluList = beiwangluList;
                        allAlarmData.jinianriList = jinianriList;
                        allAlarmData.birthdayList = birthdayList;
                        allAlarmData.naozhongList = naozhongList;

                        return allAlarmData;
                    }

                    @Override
                    public void onPostExecute(AllAlarmData allAlarmData) {
                        view.showAlarmList(allAlarmData.richengList, allAlarmData.beiwangluList, allAlarmData.jinianriList,
                                allAlarmData.birthdayList, allAlarmData.naozhongList);
                    }
                });
            }
        }));
    }

    /**
     * A reminder with a server id is deleted on the server first and removed locally only when the
     * body is exactly the string true (case-sensitive, so TRUE yields code -3). With no server id,
     * or no logged-in user, only the local copy is removed.
     */
    public void deleteAlarm(final AlarmBean bean) {

        if (UserSession.getInstance().hasUser()) {
            if (bean.getServerAlarmId() == 0) {//为0代表这条数据还没有上传到服务器上，直接删除本地数据
                deleteLocalAlarm(bean);
            } else {
                view.showEmpty();
                addSubscription(AlmanacApi.deleteAlarm(bean.getServerAlarmId(), new ApiCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On a request error the local row and attachments are kept.
                        view.showError(code, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        if ("true".equals(response)) {
                            deleteLocalAlarm(bean);
                        } else {
                            view.showError(-3, "删除提醒失败");
                        }
                    }
                }));
            }
        } else {
            deleteLocalAlarm(bean);
        }

    }

    /**
     * 本地删除
     */
    final void deleteLocalAlarm(final AlarmBean bean) {
        // Removes the database row by local id, then deletes each attachment's file by path and
        // its database row by id; the view receives the same bean through showAlarm after all of
        // that is done.
        ThreadUtils.execute(new AsyncCallback<Object, Integer>() {

            @Override
            public Object doInBackground(Integer integer) {
                //删除数据库
                AlmanacDbHelper.deleteAlarm(bean.getId());
                //删除附件
                List<FileAddBean> fileList = bean.getFileList();
                for (int i = 0; i < fileList.size(); i++) {
                    FileAddBean fileBean = fileList.get(i);
                    //删除文件
                    FileUtils.deleteFile(fileBean.getPath());
                    //删除数据库
                    AlmanacDbHelper.deleteFileAdd(fileBean.getId());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                view.showAlarm(bean);
            }
        });
    }

}
