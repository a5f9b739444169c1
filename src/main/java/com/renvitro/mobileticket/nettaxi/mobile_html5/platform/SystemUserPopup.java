/*
 * Shows a centered form for adding or editing a login user of the current default server system,
 * verifies the credentials against the server, and stores the user with FinalDb. bindButtons()
 * validates the input and rejects duplicate user names locally. A worker thread then calls the
 * login service and hands the result and the pending user to the handler. The handler saves a new
 * user or updates an edited one only when the server reports success, then closes the form and
 * calls the listener's refresh(). An editMap given to the constructor switches the form to edit
 * mode and pre-fills it.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.utils.EmptyCheck;
import com.by.utils.StringUtils2;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerUser;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.PlatformHttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class SystemUserPopup implements DialogCallback {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * The caller, notified through refresh() after each successful save.
     */
    private DialogCallback listener;
    /**
     * Existing values keyed by id and user_name. It is null when built with the add-mode
     * constructor.
     */
    private Map<String, String> editMap;
    private View anchor;
    /**
     * List row whose background is reset on cancel; it may be null.
     */
    private View selectedItem;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> data;
            ServerUser serverUser;
            switch (msg.what) {
                case 2:
                    data = (Map<String, Object>) msg.obj;
                    JSONObject resultObj = (JSONObject) data.get("result");

                    try {
                        // A failed login shows the server's message and leaves the form open for
                        // correction.
                        if (!PlatformHttpRequest.isSuccess(resultObj)) {
                            String errorMessage = PlatformHttpRequest.getMessage(resultObj);
                            showError("用户信息验证失败,错误信息如下:\r\n" + errorMessage);
                            return;
                        }

                        final FinalDb db = DatabaseManager.openFinalDb(context);
                        serverUser = (ServerUser) data.get("ssu");

                        // 获取原始系统用户信息 - 获取是否默认系统用户信息
                        ServerUser oldServerUser = db.findById(serverUser.getServerSystemUserId(), ServerUser.class);
                        serverUser.setIsDefault(oldServerUser.getIsDefault());
                        db.update(serverUser);
                        popupWindow.dismiss();
                        popupWindow = null;
                        listener.refresh();
                    } catch (Exception ex) {
                        showError("用户信息验证结果数据错误: [" + resultObj.toString() + "]");
                    }
                    break;
                case 1:
                    data = (Map<String, Object>) msg.obj;
                    resultObj = (JSONObject) data.get("result");

                    try {
                        if (!PlatformHttpRequest.isSuccess(resultObj)) {
                            String errorMessage = PlatformHttpRequest.getMessage(resultObj);
                            showError("用户信息验证失败,错误信息如下:\r\n" + errorMessage);
                            return;
                        }

                        final FinalDb db = DatabaseManager.openFinalDb(context);
                        serverUser = (ServerUser) data.get("ssu");

                        // 获取当前服务系统ID
                        int serverSystemId = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();
                        // 判断是否首个
                        List<ServerUser> existServerSystemUsers = db.findAllByWhere(ServerUser.class, "server_system_id = " + serverSystemId);
                        // The first user of this system becomes its default ("Y").
                        if (EmptyCheck.isEmpty(existServerSystemUsers))
                            serverUser.setIsDefault("Y");

                        db.save(serverUser);
                        popupWindow.dismiss();
                        popupWindow = null;
                        listener.refresh();
                    } catch (Exception ex) {
                        showError("用户信息验证结果数据错误: [" + resultObj.toString() + "]");
                    }
                    break;
                case 3:
                    showError(msg.obj.toString());
                    break;
            }
        }
    };

    public SystemUserPopup(Context context, View anchor, DialogCallback listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
    }

    public SystemUserPopup(Context context, View anchor,
                           DialogCallback listener, Map<String, String> editMap, View selectedItem) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        this.editMap = editMap;
        this.selectedItem = selectedItem;
    }

    private void bindButtons(final View addModifyView) {
        Button cancelBtn = addModifyView.findViewById(R.id.cancel_server_system_config_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // Cancel closes without saving and restores the selected row's background to the
                // action bar color.
                popupWindow.dismiss();
                popupWindow = null;
                if (selectedItem != null)
                    selectedItem.setBackgroundColor(context.getResources().getColor(R.color.actionbar_color));
            }
        });

        Button saveButton = addModifyView.findViewById(R.id.save_server_system_config_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            // 数据写入
            @Override
            public void onClick(View view) {
                final ServerUser serverUser = new ServerUser();
                EditText userNameEdText = addModifyView.findViewById(R.id.system_user_name);
                EditText passwordEdText = addModifyView.findViewById(R.id.password);

                // Blank checks use the untrimmed input, and the values are trimmed before storing.
                String userName = userNameEdText.getText() == null ? null : userNameEdText.getText().toString();
                String password = passwordEdText.getText() == null ? null : passwordEdText.getText().toString();

                if (EmptyCheck.isBlank(userName)) {
                    showError("请输入用户名");
                    return;
                }

                if (EmptyCheck.isBlank(password)) {
                    showError("请输入密码");
                    return;
                }

                serverUser.setUserName(StringUtils2.trimOrEmpty(userNameEdText.getText().toString()));
                serverUser.setPassword(StringUtils2.trimOrEmpty(passwordEdText.getText().toString()));
                // The user belongs to whichever system is the default at the time of saving.
                serverUser.setServerSystemId(SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId());

                FinalDb db = DatabaseManager.openFinalDb(context);
                // 重复用户判断
                String currentId = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId() + "";
                String currentUserName = serverUser.getUserName();
                // 转义单引号,避免拼接的查询条件出错
                if (currentUserName != null)
                    currentUserName = currentUserName.replace("'", "''");
                List<ServerUser> currentSystemCurrentNameUsers = db.findAllByWhere(ServerUser.class, "server_system_id = " + currentId + " and user_name = '" + currentUserName + "'");
                ServerUser currentSystemCurrentNameUser = null;
                // Only the first match is compared.
                if (!EmptyCheck.isEmpty(currentSystemCurrentNameUsers))
                    currentSystemCurrentNameUser = currentSystemCurrentNameUsers.get(0);

                if (currentSystemCurrentNameUser != null && (EmptyCheck.isEmpty(editMap)
                        || !Integer.valueOf(editMap.get("id")).equals(currentSystemCurrentNameUser.getServerSystemUserId()))) {
                    showError("用户已存在,不可重复添加");
                    return;
                }

                // Both branches run the same login on a worker thread and differ only in the
                // message code: 2 for an edit and 1 for an add, which picks update or insert in
                // the handler.
                if (editMap != null) {
                    serverUser.setServerSystemUserId(Integer.valueOf(editMap.get("id")));

                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The trimmed values stored on serverUser are the credentials
                                // sent.
                                JSONObject loginResult = PlatformHttpRequest.login(serverUser.getUserName(), serverUser.getPassword());

                                // The map keys must match those read in the handler.
                                Map<String, Object> data = new HashMap<>(2);
                                data.put("result", loginResult);
                                data.put("ssu", serverUser);
                                handler.sendMessage(MessageFactory.createMessage(2, data));
                            } catch (Exception ex) {
                                // Any exception, including network failures, is reported as what 3
                                // with its class and message.
                                handler.sendMessage(MessageFactory.createMessage(3, "调用服务验证用户信息失败,错误信息如下:\r\n" + ex.getClass().getName() + ":" + ex.getMessage()));
                            }
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject loginResult = PlatformHttpRequest.login(serverUser.getUserName(), serverUser.getPassword());

                                Map<String, Object> data = new HashMap<>(2);
                                data.put("result", loginResult);
                                data.put("ssu", serverUser);
                                handler.sendMessage(MessageFactory.createMessage(1, data));
                            } catch (Exception ex) {
                                handler.sendMessage(MessageFactory.createMessage(3, "调用服务验证用户信息失败,错误信息如下:\r\n" + ex.getClass().getName() + ":" + ex.getMessage()));
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void fillFields(View addModifyView) {
        TextView titleText = addModifyView.findViewById(R.id.title_text);
        // The password field is never pre-filled, so an edit needs the password entered again,
        // since save rejects a blank one.
        if (EmptyCheck.isEmpty(editMap)) {
            titleText.setText(R.string.add_system_user);
        } else {
            titleText.setText(R.string.edit_system_user);
            // 字段值获取
            EditText idEditText = addModifyView.findViewById(R.id.system_user_id);
            EditText userNameEdText = addModifyView.findViewById(R.id.system_user_name);

            // 字段值填充
            idEditText.setText(editMap.get("id"));
            userNameEdText.setText(editMap.get("user_name"));
        }
    }

    @TargetApi(14)
    private void showError(String errorMsg) {
        // Uses the device-default light theme constructor, which needs API 14.
        AlertDialog.Builder ab = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        ab.setMessage(errorMsg);
        AlertDialog ad = ab.create();
        ad.show();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void openEditor() {
        // Fields are filled before the popup is shown. Buttons are bound afterwards, and their
        // listeners use the popupWindow assigned here.
        LayoutInflater addModifyInflater = LayoutInflater.from(context);
        View addModifySystemUserView = addModifyInflater.inflate(R.layout.add_modify_system_user, null);

        fillFields(addModifySystemUserView);

        // The popup is focusable (last argument true), so its text fields can take input.
        popupWindow = new PopupWindow(addModifySystemUserView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        bindButtons(addModifySystemUserView);
    }
}
