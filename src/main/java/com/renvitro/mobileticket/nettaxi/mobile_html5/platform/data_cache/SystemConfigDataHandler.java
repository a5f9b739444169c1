/*
 * Loads and holds the app's startup configuration in one static state object: the default server
 * system, the default user, the parsed platform config and a cache of menu icon bitmaps. loadAll
 * runs the steps in a fixed order, and each later step depends on the ones before it. It loads the
 * default system and user from the database, parses the system's config XML, and compares the
 * stored version with the server's, downloading and reparsing a new config when they differ. It
 * then runs MenuIconLoader and finally starts a background thread that deletes icon files no
 * database row still references. Progress and errors go to the activity's handler as type 1
 * messages.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.by.utils.ValueHolder;
import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.DefineHandlerActivity;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MessageFactory;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerMenuResource;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerUser;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.MobilePlatformXMLUtil;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.PlatformHttpRequest;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.ResourceFileCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.tsz.afinal.FinalDb;

import org.apache.http.client.ClientProtocolException;

@SuppressWarnings({ "unused", "deprecation" })
public class SystemConfigDataHandler {
	
	// One shared instance read and written by every static method and by the icon worker threads;
	// only its icon map is ever synchronized.
	private static final SystemConfigState state;
	// Both index holders start at 0 and are only read and written through the getters and setters
	// below.
	private static final ValueHolder<Integer> selectedIndex;
	private static final ValueHolder<Integer> displayIndex;
	static{
		state = new SystemConfigState();
		selectedIndex = new ValueHolder<Integer>(0);
		displayIndex = new ValueHolder<Integer>(0);
	}
	
	/**
	 * 获取当前的平台配置对象
	 * @return 实例化的平台配置对象, 或者 null
	 */
	public static MobilePlatformXMLUtil.PlatformConfig2 getPlatformConfig(){ 
		// The getters test the ready flag, not the value, so they can still return null after a
		// setter has been called with null.
		return state.isMpcReady() ? state.getPlatformConfig() : null; 
	}
	
	/**
	 * 获取默认的系统配置对象
	 * @return 实例化的系统配置对象, 或者 null
	 */
	public static ServerConfig getDefaultSystem(){ 
		return state.isSystemReady() ? state.getDefaultSystem() : null; 
	}
	
	/**
	 * 获取默认登录用户对象
	 * @return 实例化的用户信息对象, 或者 null
	 */
	public static ServerUser getDefaultUser(){ 
		return state.isUserReady() ? state.getDefaultUser() : null; 
	}
	
	/**
	 * 获取指定菜单的图标
	 * @param menucode 菜单代码
	 * @param use_type 菜单图标使用类型
	 * @return 实例化的菜单图标,或者 null(数据缺失时)
	 */
	public static Bitmap loadMenuIcon(String menucode, String use_type, Context context){
		// The key uses the default system's id, so a default system must already be set; before
		// that, getDefaultSystem() returns null and this call throws NullPointerException.
		String cacheKey = buildCacheKey(SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId(), 
				menucode, use_type);
		// The map starts as an empty HashMap until MenuIconLoader swaps in its own, so early calls
		// fall through to the database; a hit can still return null if decoding failed when the
		// entry was stored.
		if(!EmptyCheck.isEmpty(state.getMenuIcons()) && state.getMenuIcons().containsKey(cacheKey)){
			return state.getMenuIcons().get(SystemConfigDataHandler.buildCacheKey(SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId(), 
					menucode, use_type));
		}
		//缓存中没有时从数据库中读取图标资源
		FinalDb finalDb = DatabaseManager.openFinalDb(context);
		// With system id 3, menucode "home" and use_type "x", this builds: server_system_config_id
		// = 3 and menu_code = 'home' and use_type = 'x'.
		StringBuilder where_clause = new StringBuilder(256);
		where_clause.append("").append("server_system_config_id");
		where_clause.append(" = ").append(SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId());
		where_clause.append(" and ").append("menu_code");
		// Quotes are doubled, so O'Neil becomes 'O''Neil'; a null code is appended by
		// StringBuilder as the text null, giving 'null'.
		where_clause.append(" = '").append(escapeSql(menucode)).append('\'');
		where_clause.append(" and ").append("use_type");
		where_clause.append(" = '").append(escapeSql(use_type)).append('\'');
		List<ServerMenuResource> sresource_list = finalDb.findAllByWhere(ServerMenuResource.class, 
				where_clause.toString());
		// A database hit is decoded and returned but is not added to the in-memory icon map.
		if(EmptyCheck.isEmpty(sresource_list)) return null; 
		
		// Only the first matching row is used, even if the table holds several for the same key.
		ServerMenuResource ser = sresource_list.get(0);
		
		return EmptyCheck.isBlank(ser.getLocalFileName()) ? null : BitmapFactory.decodeStream(
				new ByteArrayInputStream(ResourceFileCache.readFile(ser.getLocalFileName())));
	}
	
	public static int getSelectedIndex(){ return selectedIndex.getValue(); }
	
	public static int getDisplayIndex(){ return displayIndex.getValue(); }
	
	/**
	 * 构建图标缓存键
	 * @param system_id 接入系统数据库ID
	 * @param menu_code 菜单代码
	 * @param use_type 图标使用类型
	 * @return 唯一键
	 */
	public static String buildCacheKey(int system_id, String menu_code, String use_type){
		// For example, id 3, "home" and "display" give "3-home-display"; MenuIconLoader stores
		// entries and loadMenuIcon reads them with this same format.
		StringBuilder sb = new StringBuilder(32);
		sb.append(system_id);
		sb.append('-').append(menu_code);
		sb.append('-').append(use_type);
		return sb.toString();
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 * @param value 原始值
	 * @return 转义后的值, 或者 null
	 */
	private static String escapeSql(String value){
		// Null passes through unchanged; every other value has each single quote replaced by two.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 指示系统是否已加载默认接入配置
	 * @return 如果已加载返回true,否则false
	 */
	public static boolean hasDefaultSystem(){ return state.isSystemReady(); }
	
	/**
	 * 指示系统是否已加载默认登录用户信息
	 * @return 如果已加载返回true,否则false
	 */
	public static boolean hasDefaultUser(){ return state.isUserReady(); }
	
	/**
	 * 设置全局平台配置对象
	 * @param current_mpc 平台配置对象
	 */
	public static void setPlatformConfig(MobilePlatformXMLUtil.PlatformConfig2 current_mpc){
		// The ready flag is set even when the argument is null, so isMpcReady then reports true
		// while getPlatformConfig returns null.
		state.setPlatformConfig(current_mpc);
		state.setMpcReady(true);
	}
	
	/**
	 * 设置全局设置默认接入系统对象
	 * @param current_ssc 默认接入系统对象
	 */
	public static void setDefaultSystem(ServerConfig current_ssc){ 
		state.setDefaultSystem(current_ssc);
		state.setSystemReady(true);
	}
	
	/**
	 * 设置全局默认登录用户对象
	 * @param current_ssu 默认登录用户对象
	 */
	public static void setDefaultUser(ServerUser current_ssu){ 
		state.setDefaultUser(current_ssu);
		state.setUserReady(true);
	}
	
	public static void setSelectedIndex(int i){ selectedIndex.setValue(i); }
	
	public static void setDisplayIndex(int i){ displayIndex.setValue(i); }
	
	/**
	 * 从数据库中加载默认接入系统配置
	 * @param origin 数据库操作对象
	 */
	public static void loadDefaultSystem(FinalDb origin) {
		// Takes the first row flagged is_default = 'Y'; with no such row, any default system set
		// earlier is left in place.
		List<ServerConfig> list = origin.findAllByWhere(ServerConfig.class, "is_default = 'Y'");
		if(!EmptyCheck.isEmpty(list)) setDefaultSystem(list.get(0));
	}

	/**
	 * 从数据库中加载默认登录用户配置
	 * @param origin 数据库操作对象
	 * @param context 接收进度消息的界面, 可为 null
	 */
	public static void loadDefaultUser(FinalDb origin, DefineHandlerActivity context) {
		//如果未存在默认接入系统配置,直接返回
		if(!hasDefaultSystem()){
			// Without a default system there is no id to filter users by, so the step is skipped.
			if(context != null) context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"没有默认接入系统,已放弃加载默认登录帐户数据"));
			return;
		}
		
		// The user must belong to the default system and have both is_default and is_validate set
		// to 'Y'.
		int system_id = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();
		StringBuilder where_clause = new StringBuilder(128);
		where_clause.append("server_system_id =").append(system_id);
		where_clause.append(" and ").append("is_default").append(" = '").append("Y").append('\'');
		where_clause.append(" and ").append("is_validate").append(" = '").append("Y").append('\'');
		
		// With no matching user, the previous default user and its ready flag stay as they were.
		List<ServerUser> list = origin.findAllByWhere(ServerUser.class, where_clause.toString());
		// This assigns the user through setDefaultUser, which also marks the user as ready.
		if(!EmptyCheck.isEmpty(list)) setDefaultUser(list.get(0));
	}
	
	// Parses the default system's config XML into the platform config; context may be null, in
	// which case failures are silent.
	public static void parseMainConfig(DefineHandlerActivity context){
		//如果未存在默认接入系统配置,直接返回
		if(!hasDefaultSystem()){
			if(context != null) context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"没有默认接入系统,已放弃解析主配置文件"));
			return;
		}
		//如果默认配置文件数据为空
		if(EmptyCheck.isBlank(getDefaultSystem().getConfigXml())){
			if(context != null) context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"默认接入系统主配置文件为空,已放弃解析主配置文件"));
			return;
		}
		//开始解析
		try{
			// Any exception from parsing is caught below, which leaves the previous platform
			// config and its ready flag untouched.
			MobilePlatformXMLUtil.PlatformConfig2 mpc = MobilePlatformXMLUtil.parse(getDefaultSystem().getConfigXml());
			setPlatformConfig(mpc);
		}catch(Exception error){
			if(context != null) context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"默认接入系统主配置文件解析失败,错误信息如下:\r\n"+error.getClass().getName()+": "+error.getMessage()));
		}
	}
	
	/**
	 * 按平台配置中的延迟时间让当前线程休眠
	 */
	private static void pauseBriefly(){
		try{
			// Sleeps only when a platform config with a view style and a positive delay exists;
			// otherwise it returns at once.
			if(getPlatformConfig() != null && getPlatformConfig().getAppViewStyle() != null && 
					getPlatformConfig().getAppViewStyle().getDelay() > 0L){
				Thread.sleep(getPlatformConfig().getAppViewStyle().getDelay()); 
			}
		}catch(Exception error){
			error.printStackTrace();
		}
	}
	
	/**
	 * 加载客户端所有配置数据,如配置文件,客户信息,版本号等的判断和更新操作
	 * @param activity 接收进度消息的界面
	 */
	public static void loadAll(final DefineHandlerActivity activity){
		//数据库操作对象
		FinalDb finalDb = DatabaseManager.openFinalDb(activity);
		//读取数据库中的默认接入系统配置
		activity.getHandler().sendMessage(MessageFactory.createMessage(1, "加载默认运行系统"));
		// Runs first because every later step returns early when hasDefaultSystem() is false.
		loadDefaultSystem(finalDb);
		//读取数据库中的默认登录用户配置
		activity.getHandler().sendMessage(MessageFactory.createMessage(1, "加载默认登录用户"));
		// Needs the default system just loaded, to get its id.
		loadDefaultUser(finalDb, activity);
		//解析默认接入系统的主配置文件
		activity.getHandler().sendMessage(MessageFactory.createMessage(1, "解析系统主配置文件"));
		// Parses whatever XML is stored now; checkVersion may replace it and parse again.
		parseMainConfig(activity);
		activity.getHandler().sendMessage(MessageFactory.createMessage(1, "验证系统主配置文件版本号"));
		//检查版本号是否改变
		pauseBriefly();
		// Runs before the icon loader, so a new config, and the icon rows it deletes, are in place
		// before icons are looked up.
		checkVersion(finalDb, activity);
		
		//解析配置文件,获取子菜单和图标的配置
		pauseBriefly();
		activity.getHandler().sendMessage(MessageFactory.createMessage(1, "下载菜单图标资源"));
		// MenuIconLoader is an inner class, so it needs an enclosing instance; that instance holds
		// no state of its own.
		SystemConfigDataHandler me = new SystemConfigDataHandler();
		SystemConfigDataHandler.MenuIconLoader mil = me.new MenuIconLoader(activity);
		// run() is called directly rather than on a new thread, so loadAll blocks until every
		// per-menu worker has finished.
		mil.run();
		
		//清理无用的本地图标资源文件
		new Thread(new Runnable(){
			@Override
			public void run() {
				FinalDb finalDb = DatabaseManager.openFinalDb(activity);
				List<ServerMenuResource> usedList = finalDb.findAll(ServerMenuResource.class);
				// With no icon rows at all, cleanup is skipped and no files are deleted.
				if(!EmptyCheck.isEmpty(usedList)){
					// Collects every non-blank file name still referenced, so cleanOldFiles
					// receives the set of files to keep.
					Set<String> usedSet = new HashSet<String>(usedList.size());
					for(ServerMenuResource item : usedList) 
						if(!EmptyCheck.isBlank(item.getLocalFileName()))
							usedSet.add(item.getLocalFileName());
					ResourceFileCache.cleanOldFiles(usedSet);
				}
			}
		}).start();
	}
	
	/**
	 * 平台客户端菜单放置位置枚举
	 */
	public enum MenuLocation{
		/**位于界面底部的二级菜单按钮*/
		BOTTOM("bottom"),
		
		/**显示在更多菜单的弹出菜单*/
		MORE_DIALOG("more_dialog")
		;
		/**
		 * The string returned by get() is used as the menu code and location of the synthetic
		 * more-menu item.
		 */
		private String type;
		private MenuLocation(String _type){ this.type = _type; }
		public String get(){ return this.type; }
	}
	
	/**
	 * 当前加载的配置数据和菜单图标缓存
	 */
	private static class SystemConfigState {
		private boolean systemReady;
		private ServerConfig defaultSystem;
		private boolean userReady;
		private ServerUser defaultUser;
		private boolean mpcReady;
		private MobilePlatformXMLUtil.PlatformConfig2 platformConfig;
		/**
		 * Starts empty so lookups made before any icon loading find nothing and fall back to the
		 * database.
		 */
		private Map<String, Bitmap> menuIcons = new HashMap<String, Bitmap>();
		
		public MobilePlatformXMLUtil.PlatformConfig2 getPlatformConfig(){ return platformConfig; }
		
		public ServerConfig getDefaultSystem(){ return defaultSystem; }
		
		public ServerUser getDefaultUser(){ return defaultUser; }
		
		public Map<String, Bitmap> getMenuIcons(){ return menuIcons; }
		
		public boolean isSystemReady(){ return systemReady; }
		
		public boolean isUserReady(){ return userReady; }
		
		public boolean isMpcReady(){ return mpcReady; }
		
		public void setPlatformConfig(MobilePlatformXMLUtil.PlatformConfig2 current_mpc){ platformConfig = current_mpc; }
		
		public void setDefaultSystem(ServerConfig current_ssc){ defaultSystem = current_ssc; }
		
		public void setDefaultUser(ServerUser current_ssu){ defaultUser = current_ssu; }
		
		public void setSystemReady(boolean has_default_sys){ systemReady = has_default_sys; }
		
		public void setUserReady(boolean has_default_user){ userReady = has_default_user; }
		
		public void setMpcReady(boolean has_sys_mpc){ mpcReady = has_sys_mpc; }
		
		public void setMenuIcons(Map<String, Bitmap> menu_ico_map){ menuIcons = menu_ico_map; }
	}
	
	// Builds one combined menu list, starts a thread per item to reuse or download its display and
	// selected icons, and then waits until all of them have finished.
	public class MenuIconLoader implements Runnable {
		private DefineHandlerActivity activity;
		
		public MenuIconLoader(DefineHandlerActivity context){ activity = context; }
		
		@Override
		public void run() {
			//如果未存在默认接入系统配置,直接返回
			if(!hasDefaultSystem()){
				if(activity != null) activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
						"无默认接入系统,已放弃菜单图标下载任务"));
				return;
			}
			// Without a parsed platform config there are no menus to load, so nothing is done.
			if(getPlatformConfig() == null) return;
			
			int system_id = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();
			final FinalDb finalDb = DatabaseManager.openFinalDb(activity);
			//获取主菜单和二级菜单列表
			List<MobilePlatformXMLUtil.MenuItem2> mainMenuList = getPlatformConfig().getMenuGroup().getMainMenus();
			List<MobilePlatformXMLUtil.MenuItem2> bottomMenuList = getPlatformConfig().getMenuGroup().getBottomMenus();
			
			//组合全部独立菜单列表
			int mainMenuSize = EmptyCheck.isEmpty(mainMenuList) ? 0 : mainMenuList.size();
			int bottomMenuSize = EmptyCheck.isEmpty(bottomMenuList) ? 0 : bottomMenuList.size();
			final List<MobilePlatformXMLUtil.MenuItem2> menuList = new ArrayList<MobilePlatformXMLUtil.MenuItem2>(mainMenuSize + bottomMenuSize);
			if(!EmptyCheck.isEmpty(mainMenuList)) menuList.addAll(mainMenuList);
			if(!EmptyCheck.isEmpty(bottomMenuList)){
				menuList.addAll(bottomMenuList);
				//加入更多菜单按钮
				MobilePlatformXMLUtil.MenuItem2 moreMenuItem = new MobilePlatformXMLUtil.MenuItem2(MenuLocation.MORE_DIALOG.get(), "", -1, 
						MenuLocation.BOTTOM.get(), "", "", "", "");
				menuList.add(moreMenuItem);
			}
			
			//如果菜单列表为空,直接返回
			if(EmptyCheck.isEmpty(menuList)) return;
			
			//遍历菜单列表,下载文件
			final ValueHolder<Integer> finished = new ValueHolder<Integer>(0);
			int size = menuList.size();
			// A fresh synchronized map replaces the shared one before any worker starts, so
			// earlier icons are dropped and loadMenuIcon sees results as they arrive.
			final Map<String, Bitmap> icons = Collections.synchronizedMap(new HashMap<String, Bitmap>(size));
			state.setMenuIcons(icons);
			for(int i = 0; i < menuList.size(); i++){
				final MobilePlatformXMLUtil.MenuItem2 item = menuList.get(i);
				// Cache keys and new rows use the id captured here, while each worker's query
				// re-reads the current default system id.
				final int system_id_v = system_id;
				//新建线程,读库和获取图标
				Runnable r = new Runnable(){
					@Override
					public void run() {
						try{
							//获取缓存在本地的图标资源
							boolean need_d_icon = true;
							boolean need_s_icon = true;
							FinalDb fdb = finalDb;
							int i_system_id = SystemConfigDataHandler.getDefaultSystem().getServerSystemConfigId();
							StringBuilder where_clause = new StringBuilder(256);
							where_clause.append("").append("server_system_config_id");
							where_clause.append(" = ").append(i_system_id);
							where_clause.append(" and ").append("menu_code");
							where_clause.append(" = '").append(escapeSql(item.getMenuCode())).append('\'');
							// The parentheses keep the or inside the use_type test: menu_code =
							// 'home' and (use_type = 'a' or use_type = 'b').
							where_clause.append(" and ").append("(").append("use_type").append(" = '");
							where_clause.append(MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get()).append("' or ");
							where_clause.append("use_type").append(" = '").append(MobilePlatformXMLUtil.MenuIconUseType.SELECTED.get()).append("')");
							List<ServerMenuResource> sresource_list = fdb.findAllByWhere(ServerMenuResource.class, where_clause.toString());
							//遍历读库结果,存在匹配数据,读取文件,直接重用
							if(!EmptyCheck.isEmpty(sresource_list)){
								// A row whose file is still readable is decoded into the map and
								// turns off that download; a row whose file is missing is deleted
								// so that a fresh row is saved after downloading.
								for(ServerMenuResource _item : sresource_list){
									if(MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get().equals(_item.getUseType())){
										byte[] file_bytes = null;
										if(!EmptyCheck.isBlank(_item.getLocalFileName()))
											file_bytes = ResourceFileCache.readFile(_item.getLocalFileName());
										if(file_bytes == null){
											//如果缓存库中读取的文件不存在,则删除缓存库数据
											fdb.delete(_item);
										}else{
											//可以重用,合成位图添加到缓存列表中
											icons.put(buildCacheKey(system_id_v, item.getMenuCode(), 
													MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get()), 
													BitmapFactory.decodeStream(new ByteArrayInputStream(file_bytes)));
											
											need_d_icon = false;//下面不再下载显示图标
										}
									}else if(MobilePlatformXMLUtil.MenuIconUseType.SELECTED.get().equals(_item.getUseType())){
										byte[] file_bytes = null;
										if(!EmptyCheck.isBlank(_item.getLocalFileName()))
											file_bytes = ResourceFileCache.readFile(_item.getLocalFileName());
										if(file_bytes == null){
											//如果缓存库中读取的文件不存在,则删除缓存库数据
											fdb.delete(_item);
										}else{
											//可以重用,合成位图添加到缓存列表中
											icons.put(buildCacheKey(system_id_v, item.getMenuCode(), 
													MobilePlatformXMLUtil.MenuIconUseType.SELECTED.get()), 
													BitmapFactory.decodeStream(new ByteArrayInputStream(file_bytes)));
											
											need_s_icon = false;//下面不再下载选中图标
										}
									}
								}
							}
							
							//开始遍历下载显示图标
							byte[] bytes = null;
							ServerMenuResource ser = null;
							String filename = null;
							if(need_d_icon){
								if(activity != null){
									activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
											"正在下载菜单["+item.getMenuName()+"]的显示图标"));
									pauseBriefly();
								}
								
								try{
									bytes = PlatformHttpRequest.downloadMenuIcon(item.getMenuCode(), 
											MobilePlatformXMLUtil.MenuIconUseType.DISPLAY);
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"菜单["+item.getMenuName()+"]的显示图标下载成功"));
										pauseBriefly();
									}
								}catch(ClientProtocolException error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]显示图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									// Returning here also skips the selected icon, but the finally
									// block still counts this item as finished.
									return;
								}catch(IOException error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]显示图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									return;
								}catch(Exception error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]显示图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									return;
								}
								
								// An empty or null response stores no row, no file and no map
								// entry.
								if(!EmptyCheck.isEmpty(bytes)){
									//写入的默认文件名为UUID
									filename = UUID.randomUUID().toString();
									
									ser = new ServerMenuResource();
									ser.setMenuCode(item.getMenuCode());
									ser.setServerSystemConfigId(system_id_v);
									ser.setUseType(MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get());
									ser.setLocalFileName(filename);
									// The database row is saved before the file is written; the
									// row and the map key use the system id captured at loader
									// start.
									fdb.save(ser);
									ResourceFileCache.writeFile(bytes, filename);
									
									icons.put(buildCacheKey(system_id_v, item.getMenuCode(), 
											MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get()), 
											EmptyCheck.isEmpty(bytes) ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(bytes)));
								}
							}
							
							//开始遍历下载选中图标
							if(need_s_icon){
								if(activity != null){
									activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
											"正在下载菜单["+item.getMenuName()+"]的选中图标"));
									pauseBriefly();
								}
								
								try{
									bytes = PlatformHttpRequest.downloadMenuIcon(item.getMenuCode(), 
											MobilePlatformXMLUtil.MenuIconUseType.SELECTED);
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"菜单["+item.getMenuName()+"]的选中图标下载成功"));
										pauseBriefly();
									}
								}catch(ClientProtocolException error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]选中图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									return;
								}catch(IOException error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]选中图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									return;
								}catch(Exception error){
									if(activity != null){
										activity.getHandler().sendMessage(MessageFactory.createMessage(1, 
												"下载菜单["+item.getMenuName()+"]选中图标失败,错误信息如下:\r\n"
												+error.getClass().getName()+":"+error.getMessage()));
										pauseBriefly();
									}
									return;
								}
								
								if(!EmptyCheck.isEmpty(bytes)){
									//UUID作为文件名
									filename = UUID.randomUUID().toString();
									
									ser = new ServerMenuResource();
									ser.setMenuCode(item.getMenuCode());
									ser.setServerSystemConfigId(system_id_v);
									ser.setUseType(MobilePlatformXMLUtil.MenuIconUseType.SELECTED.get());
									ser.setLocalFileName(filename);
									fdb.save(ser);
									ResourceFileCache.writeFile(bytes, filename);
									
									icons.put(buildCacheKey(system_id_v, item.getMenuCode(), 
											MobilePlatformXMLUtil.MenuIconUseType.SELECTED.get()), 
											EmptyCheck.isEmpty(bytes) ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(bytes)));
								}
							}
						}finally{
							//计数已完成的菜单,全部完成时唤醒等待线程
							synchronized(finished){
								// The increment happens under the same lock the waiter uses; the
								// worker that brings the count to the list size wakes the waiter.
								finished.setValue(finished.getValue()+1);
								if(finished.getValue().intValue() == menuList.size()) finished.notify();
							}
						}
					}
				};
				//启动线程
				new Thread(r).start();
			}
			
			synchronized(finished){
				// Testing the count under the lock before waiting means workers that finish before
				// this point are not missed; an interrupt ends the wait early while workers keep
				// running.
				if(finished.getValue().intValue() != menuList.size()){
					try{ finished.wait(); }catch(InterruptedException error){ error.printStackTrace(); }
				}
			}
		}
	}

	/**
	 * 从服务器版本号更新PlatformConfig,同时清除旧版本的图标资源记录
	 * @param origin 数据库操作对象
	 * @param context 接收进度消息的界面
	 */
	private static void checkVersion(FinalDb origin, DefineHandlerActivity context) {
		// context is dereferenced without a null check, so a non-null activity is required here.
		String remote_version = null, local_version = null;
		//请求远端服务器的版本号
		context.getHandler().sendMessage(MessageFactory.createMessage(1, "调用接口获取版本号"));
		pauseBriefly();
		try {
			// Any failure while fetching the version sends a message and returns, with local
			// config and icon rows left unchanged.
			remote_version = PlatformHttpRequest.fetchVersion();
		} catch (ClientProtocolException error) {
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"调用服务获取版本号失败,错误信息:\r\n"+error.getClass().getName()+":"+error.getMessage()));
			return;
		} catch (IOException error) {
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"调用服务获取版本号失败,错误信息:\r\n"+error.getClass().getName()+":"+error.getMessage()));
			return;
		} catch (Exception error) {
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"调用服务获取版本号失败,错误信息:\r\n"+error.getClass().getName()+":"+error.getMessage()));
			return;
		}
		context.getHandler().sendMessage(MessageFactory.createMessage(1, 
				"版本号获取成功:[" + remote_version +"]"));
		pauseBriefly();
				
		//请求本地的版本号
		local_version = hasDefaultSystem() ? getDefaultSystem().getVersion() : null;
		// Without a default system the local version is null, so the update is skipped, just as it
		// is for a blank server response.
		if(EmptyCheck.isBlank(remote_version) || EmptyCheck.isBlank(local_version)){
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"版本号获取失败,本地版本号:[" + local_version + 
					"], 服务器返回版本号:["+remote_version+"]"));
			pauseBriefly();
			return;
		}
		
		context.getHandler().sendMessage(MessageFactory.createMessage(1, 
				"本地版本号:[" + local_version +"]"));
		pauseBriefly();
		
		//检查是否需要更新
		if(!local_version.equals(remote_version)){
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"版本号不匹配,更新主配置文件"));
			pauseBriefly();
			//更新主配置文件
			String description = null;
			try {
				// The new config description is requested using the default system object.
				description = PlatformHttpRequest.sendRequest(getDefaultSystem());
			} catch (ClientProtocolException error) {
				context.getHandler().sendMessage(MessageFactory.createMessage(1, 
						"服务器版本更新,下载描述文件失败,错误信息如下:\r\n"+error.getClass().getName()+":"+error.getMessage()));
				return;
			} catch (IOException error) {
				context.getHandler().sendMessage(MessageFactory.createMessage(1, 
						"服务器版本更新,下载描述文件失败,错误信息如下:\r\n"+error.getClass().getName()+":"+error.getMessage()));
				return;
			} catch (Exception error) {
				context.getHandler().sendMessage(MessageFactory.createMessage(1, 
						"服务器版本更新,下载描述文件失败,错误信息如下:\r\n"+error.getClass().getName()+":"+error.getMessage()));
				return;
			}
			if(EmptyCheck.isBlank(description)){
				context.getHandler().sendMessage(MessageFactory.createMessage(1, 
						"服务器版本更新,下载描述文件失败"));
				return;
			}
			
			context.getHandler().sendMessage(MessageFactory.createMessage(1, "主配置文件下载成功"));
			pauseBriefly();
			//数据库中的接入系统信息
			ServerConfig ssc = getDefaultSystem();
			// Changes the in-memory default system and persists the same object, so later reads of
			// getDefaultSystem() see the new XML and version.
			ssc.setConfigXml(description);
			ssc.setVersion(remote_version);
			origin.update(ssc);
			context.getHandler().sendMessage(MessageFactory.createMessage(1, "主配置文件已更新到数据库"));
			pauseBriefly();
			//删除原有的图标资源记录
			int system_id = ssc.getServerSystemConfigId();
			// Removes every icon row for this system, so MenuIconLoader downloads fresh icons; the
			// old files lose their references and are removed by the cleanup thread in loadAll.
			origin.deleteByWhere(ServerMenuResource.class, "server_system_config_id = "+system_id);
			context.getHandler().sendMessage(MessageFactory.createMessage(1, 
					"已清除旧版本配置文件下的菜单图标资源"));
			pauseBriefly();
			context.getHandler().sendMessage(MessageFactory.createMessage(1, "解析新版本配置文件"));
			//改变内存中配置的值
			SystemConfigDataHandler.parseMainConfig(context);
		}else{
			context.getHandler().sendMessage(MessageFactory.createMessage(1, "版本号一致,无需更新"));
		}
	}
	
}
