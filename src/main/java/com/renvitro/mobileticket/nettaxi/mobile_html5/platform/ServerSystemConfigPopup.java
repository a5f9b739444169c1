/*
 * Shows a centered form for adding or editing a server system's connection settings (name,
 * protocol, host, port and service root) and stores them with FinalDb. Passing an editMap of
 * existing values and the selected list row selects edit mode. fillFields() pre-fills the form and
 * bindButtons() wires cancel and save. Saving an edit updates the record at once. Adding first
 * downloads the server's configuration XML on a worker thread and reports back through the
 * handler, which does the dialog and UI work. After a successful save the listener's refresh()
 * lets the caller reload its list.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.by.utils.EmptyCheck;
import com.by.utils.StringUtils2;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.PlatformHttpRequest;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

@SuppressLint("InflateParams")
public class ServerSystemConfigPopup implements DialogCallback {
    private MainActivity context;
    private PopupWindow popupWindow;
    /**
     * The caller, notified through refresh() after each successful save.
     */
    private DialogCallback listener;
    /**
     * Existing values keyed by id, system_name, protocol, ip, port and root. It is null when built
     * with the add-mode constructor.
     */
    private Map<String, String> editMap;
    private View anchor;
    /**
     * List row whose background is reset when the form is cancelled; it may be null.
     */
    private View selectedItem;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String errorMessage;
            switch (msg.what) {
                case 1:
                    errorMessage = msg.obj.toString();
                    showError(errorMessage);
                    break;
                case 2:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    listener.refresh();

                    // When no default system is loaded yet, the default system and user are read
                    // from the database, the main config is parsed, menu icons are loaded, and the
                    // action bar and bottom menu are rebuilt.
                    if (!SystemConfigDataHandler.hasDefaultSystem()) {
                        FinalDb db = DatabaseManager.openFinalDb(context);
                        SystemConfigDataHandler.loadDefaultSystem(db);
                        SystemConfigDataHandler.loadDefaultUser(db, null);
                        SystemConfigDataHandler.parseMainConfig(null);
                        // run() is called directly, so icon loading happens on this handler's
                        // thread rather than on a new one.
                        new SystemConfigDataHandler().new MenuIconLoader(null).run();
                        context.setupActionBar();
                        context.setupBottomMenu();
                    }

                    break;
            }
        }
    };

    /**
     * Add-mode constructor: editMap and selectedItem stay null.
     */
    public ServerSystemConfigPopup(MainActivity context, View anchor, DialogCallback listener) {
        this.context = context;
        this.listener = listener;
        this.anchor = anchor;
    }

    public ServerSystemConfigPopup(MainActivity context, View anchor,
                                   DialogCallback listener, Map<String, String> editMap, View selectedItem) {
        this.context = context;
        this.listener = listener;
        this.anchor = anchor;
        this.editMap = editMap;
        this.selectedItem = selectedItem;
    }

    private void bindButtons(final View addModifyView) {
        Button cancelBtn = addModifyView.findViewById(R.id.cancel_server_system_config_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings({"deprecation"})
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
                final ServerConfig serverConfig = new ServerConfig();
                EditText serverNameEditText = addModifyView.findViewById(R.id.server_system_name);
                RadioGroup protocolEditText = addModifyView.findViewById(R.id.protocol_type);
                // getCheckedRadioButtonId() is -1 when nothing is checked, so protocolSelect is
                // null and the protocol check below rejects the form.
                RadioButton protocolSelect = addModifyView.findViewById(protocolEditText.getCheckedRadioButtonId());
                EditText ipAddressEditText = addModifyView.findViewById(R.id.server_system_ip_address);
                EditText portEditText = addModifyView.findViewById(R.id.server_system_port);
                EditText serviceNameEditText = addModifyView.findViewById(R.id.server_system_service_name);

                // The name is trimmed before its check; the host is checked and stored as typed.
                String serverName = serverNameEditText.getText() == null ? null : StringUtils2.trimOrEmpty(serverNameEditText.getText().toString());
                String ipAddress = ipAddressEditText.getText() == null ? null : ipAddressEditText.getText().toString();
                String protocolType = protocolSelect == null ? null : protocolSelect.getText().toString();

                // Checks run in the order name, protocol, host, and the first failure shows a
                // dialog and stops. Port and service root are not required and may be stored
                // empty.
                if (EmptyCheck.isBlank(serverName)) {
                    showError("请输入服务系统名称");
                    return;
                }

                if (EmptyCheck.isBlank(protocolType)) {
                    showError("请输入服务系统协议");
                    return;
                }

                if (EmptyCheck.isBlank(ipAddress)) {
                    showError("请输入服务系统IP或域名地址");
                    return;
                }

                serverConfig.setServerSystemName(serverNameEditText.getText() == null ? "" :
                        StringUtils2.trimOrEmpty(serverNameEditText.getText().toString()));

                serverConfig.setProtocol(protocolSelect.getText() == null ? "" :
                        StringUtils2.trimOrEmpty(protocolSelect.getText().toString()));

                serverConfig.setIpAddress(ipAddressEditText.getText() == null ? "" :
                        ipAddressEditText.getText().toString());

                serverConfig.setPort(portEditText.getText() == null ? "" :
                        portEditText.getText().toString());

                serverConfig.setRoot(serviceNameEditText.getText() == null ? "" :
                        serviceNameEditText.getText().toString());

                final FinalDb db = DatabaseManager.openFinalDb(context);

                // Edit mode here is chosen by editMap being non-null, and the record id is parsed
                // from its "id" entry.
                if (editMap != null) {
                    serverConfig.setServerSystemConfigId(Integer.parseInt(editMap.get("id")));

                    // The default flag and downloaded XML are not on the form, so they are copied
                    // from the stored record before update() overwrites it.
                    ServerConfig oldServerConfig = db.findById(serverConfig.getServerSystemConfigId(), ServerConfig.class);
                    serverConfig.setIsDefault(oldServerConfig.getIsDefault());
                    serverConfig.setConfigXml(oldServerConfig.getConfigXml());
                    db.update(serverConfig);

                    // An edit is saved synchronously on the click thread, and no download happens.
                    popupWindow.dismiss();
                    popupWindow = null;
                    listener.refresh();
                } else {
                    // The first config ever stored becomes the default ("Y").
                    List<ServerConfig> configs = db.findAll(ServerConfig.class);
                    if (EmptyCheck.isEmpty(configs))
                        serverConfig.setIsDefault("Y");

                    // The button is disabled while the request runs so repeated taps do not start
                    // duplicate downloads. It is re-enabled only on failure, because success
                    // closes the form.
                    view.setEnabled(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                String configXml = PlatformHttpRequest.sendRequest(serverConfig);

                                // A blank response still saves the config, just without XML or
                                // version.
                                if (!EmptyCheck.isBlank(configXml)) {
                                    serverConfig.setConfigXml(configXml);
                                    // 获取并写入版本号
                                    Document doc = DocumentHelper.parseText(configXml);
                                    // The version is read from the
                                    // by-mobileplatform/server-base-info/server-version node of
                                    // the returned XML.
                                    Node versionNode = doc.selectSingleNode("by-mobileplatform/server-base-info/server-version");
                                    serverConfig.setVersion(versionNode.getText());
                                }

                                // The record is saved only after the download and parsing succeed.
                                // Any exception before this point skips the save and goes to the
                                // catch block.
                                db.save(serverConfig);

                                handler.sendMessage(MessageFactory.createMessage(2, null));
                            } catch (Exception ex) {
                                // The view is changed on the handler's thread, so the worker posts
                                // the change instead of making it directly.
                                handler.post(new Runnable() {
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                });
                                // The error text carries the exception's class name and message.
                                handler.sendMessage(MessageFactory.createMessage(1, "下载服务系统描述文件失败,错误信息如下:\r\n" + ex.getClass().getName() + ":" + ex.getMessage()));
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void fillFields(View addModifyView) {
        TextView titleText = addModifyView.findViewById(R.id.title_text);
        // The title picks add or edit by whether editMap is empty, and in edit mode every field is
        // pre-filled from the map.
        if (EmptyCheck.isEmpty(editMap)) {
            titleText.setText(R.string.add_server_system_config);
        } else {
            titleText.setText(R.string.edit_server_system_config);

            // 字段值获取
            EditText idEditText = addModifyView.findViewById(R.id.server_system_id);
            EditText nameEditText = addModifyView.findViewById(R.id.server_system_name);
            EditText ipEditText = addModifyView.findViewById(R.id.server_system_ip_address);
            EditText portEditText = addModifyView.findViewById(R.id.server_system_port);
            EditText serviceEditText = addModifyView.findViewById(R.id.server_system_service_name);

            // A non-blank protocol other than exactly "http" selects https, otherwise http. For
            // example, "https" gives https, null or "" gives http, and "HTTP" gives https because
            // equals is case-sensitive.
            int protocolType = !EmptyCheck.isBlank(editMap.get("protocol")) && !editMap.get("protocol").equals("http") ? R.id.protocol_type_https : R.id.protocol_type_http;
            RadioButton protocolSelect = addModifyView.findViewById(protocolType);

            // 字段值填充
            idEditText.setText(editMap.get("id"));
            nameEditText.setText(editMap.get("system_name"));
            ipEditText.setText(editMap.get("ip"));
            portEditText.setText(editMap.get("port"));
            serviceEditText.setText(editMap.get("root"));

            protocolSelect.setChecked(true);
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
        View addModifyServerSystemView = addModifyInflater.inflate(R.layout.add_modify_server_system_config, null);

        fillFields(addModifyServerSystemView);

        // The popup is focusable (last argument true), so its text fields can take input.
        popupWindow = new PopupWindow(addModifyServerSystemView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        bindButtons(addModifyServerSystemView);
    }
}
