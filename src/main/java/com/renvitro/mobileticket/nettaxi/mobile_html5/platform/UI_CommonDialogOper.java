/*
 * Shows a small popup with edit, delete and set-default buttons for one selected row, acting on
 * server system configs or on system users depending on invokeType. show inflates the layout,
 * opens it as a focusable popup centred on the anchor's window, and wires the buttons. Each button
 * dismisses the popup, then opens an editor, asks to confirm a delete, or rewrites default flags
 * through FinalDb. The row's database id comes from editMap under the key id, and ui.refresh
 * redraws the list after changes. A touch outside the popup closes it and restores the row's
 * background.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerUser;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 定义公用对话框类
 * 系统参数设置和用户设置之间有很多的一致性的地方，所以对相关的窗体，定义了这个类，根据实际的情况进行区别对待
 */
@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
@TargetApi(14)
public class UI_CommonDialogOper {
  // 对话框调用的类型，区别是系统配置的调用还是用户配置调用
  public enum CommonDialogInvokeType {
    /**
     * type and code name the same choice. The button handlers test SERVER_SYSTEM by code and
     * SYSTEM_USER by type, so both values must stay distinct between the constants.
     */
    SERVER_SYSTEM(0, "system"),
    SYSTEM_USER(1, "user");

    private int type;
    private String code;

    /**
     * 定义枚举类型
     * 
     * @param type
     */
    private CommonDialogInvokeType(int type, String code) {
      this.type = type;
      this.code = code;
    }

    /**
     * 返回类型
     */
    public int get() {
      return this.type;
    }

    /**
     * 返回 Code 值
     */
    public String getCode() {
      return this.code;
    }
  }

  // 页面布局使用的控件
  private MainActivity context;
  private View anchor;
  private DialogCallback ui;
  // Holds the selected row's values. Only the id key is read here: it is parsed as an integer for
  // deletes and compared as text when setting defaults.
  private Map<String, String> editMap;
  // The row's view. Its background is reset to the action bar colour when an outside touch closes
  // the popup or a delete is cancelled.
  private View selectedItem;

  // 定义用于显示悬浮级窗口对象
  private PopupWindow popupWindow;

  // 对话框调用类
  private CommonDialogInvokeType invokeType;

  /**
   * @param context
   * @param anchor
   * @param ui
   * @param selected_item
   * @param edit_map
   * @param invoke_type
   */
  public UI_CommonDialogOper(MainActivity context, View anchor, DialogCallback ui, //
      View selected_item, Map<String, String> edit_map, CommonDialogInvokeType invoke_type) {
    this.context = context;
    this.anchor = anchor;
    this.ui = ui;
    this.selectedItem = selected_item;
    this.editMap = edit_map;
    this.invokeType = invoke_type;
  }

  /**
   * 绑定按钮事件
   * 
   * @param server_system_config_oper_view
   */
  private void bindDialogButtons(final View server_system_config_oper_view) {
    // Must run after show has assigned popupWindow, because every handler dismisses it and then
    // nulls the field. The null lets the outside-touch check skip a popup that is already closed.
    Button common_edit_data_btn = server_system_config_oper_view.findViewById(R.id.common_edit_data_btn);
    common_edit_data_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 实例化用于编辑系统参数的窗口
        DialogCallback dialog = null;
        if (invokeType.getCode().equals(CommonDialogInvokeType.SERVER_SYSTEM.getCode())) {
          dialog = new ServerSystemConfigPopup(context, anchor, ui, editMap, selectedItem);
        } else if (invokeType.get() == CommonDialogInvokeType.SYSTEM_USER.get()) {
          dialog = new SystemUserPopup(context, anchor, ui, editMap, selectedItem);
        }

        // 隐藏悬浮窗口
        popupWindow.dismiss();
        popupWindow = null;

        // 打开编辑窗口
        dialog.openEditor();
      }
    });

    Button common_delete_data_btn = server_system_config_oper_view.findViewById(R.id.common_delete_data_btn);
    common_delete_data_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏悬浮窗口
        popupWindow.dismiss();
        // The popup is closed before the confirmation dialog appears. The row stays highlighted
        // until cancel restores its background.
        popupWindow = null;

        // 显示删除确认消息，防止误删
        if (invokeType.getCode().equals(CommonDialogInvokeType.SERVER_SYSTEM.getCode())) {
          confirmDeleteServerSystem();
        } else if (invokeType.get() == CommonDialogInvokeType.SYSTEM_USER.get()) {
          confirmDeleteUser();
        }
      }
    });

    Button common_set_to_default = server_system_config_oper_view.findViewById(R.id.common_set_to_default);
    common_set_to_default.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 设置成默认项
        if (invokeType.getCode().equals(CommonDialogInvokeType.SERVER_SYSTEM.getCode())) {
          // Flags are written before ui.refresh so the redraw shows the new default.
          setServerSystemDefault();
        } else if (invokeType.get() == CommonDialogInvokeType.SYSTEM_USER.get()) {
          setUserDefault();
        }

        // 数据有变动，重新刷新画面
        ui.refresh();

        popupWindow.dismiss();
        popupWindow = null;
      }
    });
  }

  /**
   * 当对话框之外部分被点击时，隐藏对话框
   * 
   * @param server_system_config_oper_view
   */
  private void bindOutsideTouch(View server_system_config_oper_view) {
    // 如果触摸位置在窗口外面则销毁
    server_system_config_oper_view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // A touch counts as outside when the system reports ACTION_OUTSIDE or its coordinates fall
        // beyond the view's bounds, e.g. x = -5, or y equal to the view's height.
        if (popupWindow != null && popupWindow.isShowing()
            && (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getX() < 0 || event.getY() < 0
                || event.getX() >= v.getWidth() || event.getY() >= v.getHeight())) {
          // 取消选中的背景颜色处理
          popupWindow.dismiss();
          popupWindow = null;
          selectedItem.setBackgroundColor(context.getResources().getColor(R.color.actionbar_color));
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // proceeds.
        return false;
      }
    });
  }

  /**
   * 确认当前的系统配置是否删除
   */
  private void confirmDeleteServerSystem() {
    // Confirm deletes the config and every user stored under its id, then makes sure some config
    // is still the default.
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    builder.setMessage("确认删除当前系统配置吗?\r\n删除后相关的用户配置信息也会被删除");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 删除当前选中的 Item 记录
        FinalDb finalDb = DatabaseManager.openFinalDb(context);
        // Integer.valueOf throws NumberFormatException when the id is missing or not numeric.
        finalDb.deleteById(ServerConfig.class, Integer.valueOf(editMap.get("id")));
        finalDb.deleteByWhere(ServerUser.class, "server_system_id = " + Integer.valueOf(editMap.get("id")));

        // 判定是否存在默认的服务，如果不存在，取第一条记录
        List<ServerConfig> server_system_list = finalDb.findAll(ServerConfig.class);

        // 只有在系统配置记录不为空的情况下进行下面的处理
        if (!EmptyCheck.isEmpty(server_system_list)) {
          // 判定是否存在默认值
          boolean default_exist = false;
          // If the deleted config was the default, the first row in findAll's list is promoted.
          // E.g. deleting default 2 when findAll lists 1 then 3 makes 1 the default. When no rows
          // remain, nothing is flagged.
          for (ServerConfig unit : server_system_list) {
            if ("Y".equals(unit.getIsDefault())) {
              default_exist = true;
              break;
            }
          }

          // 没有默认值，则取第一条设置成默认
          if (!default_exist) {
            ServerConfig config = server_system_list.get(0);
            config.setIsDefault("Y");
            finalDb.update(config);
          }
        }

        // 重新刷新画面
        ui.refresh();
      }
    });

    // Cancel leaves the data alone and only restores the row's background.
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 恢复选中项目的背景颜色
        selectedItem.setBackgroundColor(context.getResources().getColor(R.color.actionbar_color));
      }
    });

    builder.create().show();
  }

  /**
   * 将该项设置为默认
   */
  private void setServerSystemDefault() {
    // Ids are compared as text, with each record's numeric id turned into a string, so editMap
    // must hold the plain decimal id.
    String current_id = this.editMap.get("id");

    FinalDb finalDb = DatabaseManager.openFinalDb(context);
    List<ServerConfig> server_system_list = finalDb.findAll(ServerConfig.class);

    // 记录不为空，进行默认的设置
    if (!EmptyCheck.isEmpty(server_system_list)) {
      // 遍历所有的数据进行处理，当前记录设置成默认，其他记录取消默认
      for (ServerConfig unit : server_system_list) {
        String server_system_id = unit.getServerSystemConfigId() + "";

        // 是否为当前记录
        boolean is_current_unit = server_system_id.equals(current_id);

        // Only rows whose flag actually changes are written. E.g. current id 2 with row 1 marked Y
        // sets 1 to N and 2 to Y, and leaves 3 untouched.
        if (is_current_unit && !"Y".equals(unit.getIsDefault())) {
          unit.setIsDefault("Y");
          finalDb.update(unit);
        } else if (!is_current_unit && "Y".equals(unit.getIsDefault())) {
          unit.setIsDefault("N");
          finalDb.update(unit);
        }
      }
    }
  }

  /**
   * 将该项设置为默认
   */
  private void setUserDefault() {
    String current_id = this.editMap.get("id");

    FinalDb finalDb = DatabaseManager.openFinalDb(context);
    // Only users of the cached default system are checked. The chosen user is flagged, every other
    // user of that system is unflagged, and users of other systems keep their flags.
    int system_id = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();

    List<ServerUser> server_user_list = finalDb.findAllByWhere(ServerUser.class, "server_system_id = " + system_id);

    // 记录不为空，进行默认的设置
    if (!EmptyCheck.isEmpty(server_user_list)) {
      // 遍历所有的数据进行处理，当前记录设置成默认，其他记录取消默认
      for (ServerUser unit : server_user_list) {
        String user_id = unit.getServerSystemUserId() + "";

        // 是否为当前记录
        boolean is_current_unit = user_id.equals(current_id);

        if (is_current_unit && !"Y".equals(unit.getIsDefault())) {
          unit.setIsDefault("Y");
          finalDb.update(unit);
        } else if (!is_current_unit && "Y".equals(unit.getIsDefault())) {
          unit.setIsDefault("N");
          finalDb.update(unit);
        }
      }
    }
  }

  /**
   * 确认当前的用户是否删除
   */
  private void confirmDeleteUser() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    builder.setMessage("确认删除当前用户吗?");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 删除当前选中的 Item 记录
        FinalDb finalDb = DatabaseManager.openFinalDb(context);
        // After the delete by id, the default check runs over the users of the cached default
        // system. If the deleted user was that system's default, the first remaining user in the
        // list is promoted.
        finalDb.deleteById(ServerUser.class, Integer.valueOf(editMap.get("id")));

        // 判定是否存在默认的用户，如果不存在，取第一条记录
        int system_id = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();
        List<ServerUser> userList = finalDb.findAllByWhere(ServerUser.class, "server_system_id = " + system_id);

        // 只有在用户记录不为空的情况下进行下面的处理
        if (!EmptyCheck.isEmpty(userList)) {
          // 判定是否存在默认值
          boolean default_exist = false;
          for (ServerUser unit : userList) {
            if ("Y".equals(unit.getIsDefault())) {
              default_exist = true;
              break;
            }
          }

          // 没有默认值，则取第一条设置成默认
          if (!default_exist) {
            ServerUser config = userList.get(0);
            config.setIsDefault("Y");
            finalDb.update(config);
          }
        }

        // 重新刷新画面
        ui.refresh();
      }
    });

    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 恢复选中项目的背景颜色
        selectedItem.setBackgroundColor(context.getResources().getColor(R.color.actionbar_color));
      }
    });

    builder.create().show();
  }

  /**
   * 具体显示对话框详细内容
   */
  public void show() {
    // 使用 View 定义窗口内容的 UI 布局
    View server_system_config_oper_view = LayoutInflater.from(context).inflate(R.layout.modify_delete_dialog, null);

    // 绑定当单击对话框外部分的时候，隐藏对话框
    bindOutsideTouch(server_system_config_oper_view);

    // 使用悬浮窗口展示对话框
    popupWindow = new PopupWindow(server_system_config_oper_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    // Passing true makes the popup focusable. It is shown centred in the anchor's window, and the
    // buttons are bound only after this, once popupWindow is set for their handlers.
    popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

    // 绑定按钮
    this.bindDialogButtons(server_system_config_oper_view);
  }
}
