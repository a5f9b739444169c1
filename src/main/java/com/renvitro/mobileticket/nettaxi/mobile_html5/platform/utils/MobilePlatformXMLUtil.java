/*
 * Parses the platform's main XML configuration with dom4j into plain holder objects. Server and
 * API settings go under SystemInfo, a view delay under AppViewStyle, and menus into three lists
 * under MenuGroup. parse is the only writer and sets the private fields directly. Every nested
 * holder is created up front, so the holder getters never return null, even when whole XML
 * sections are absent. Missing elements leave their String fields null.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 解析接入系统的主配置文件 (by-mobileplatform)
 */
public class MobilePlatformXMLUtil {

	/**
	 * Names the icon variants passed to SystemConfigDataHandler.loadMenuIcon; get() returns the
	 * lowercase string, for example "display" for DISPLAY.
	 */
	public enum MenuIconUseType {
		DISPLAY("display"), SELECTED("selected");

		private String type;
		private MenuIconUseType(String _type) { this.type = _type; }
		public String get() { return this.type; }
	}

	public static class MenuItem2 {
		private String menuCode, menuName, location, url, displayIcon, selectedIcon, target;
		/**
		 * Position of the menu element among all menu elements in the document, counted from 0,
		 * not its position within its own location list.
		 */
		private int sortIndex;

		public MenuItem2(String menuCode, String menuName, int sortIndex, String location, String url,
				String displayIcon, String selectedIcon, String target) {
			this.menuCode = menuCode;
			this.menuName = menuName;
			this.sortIndex = sortIndex;
			this.location = location;
			this.url = url;
			this.displayIcon = displayIcon;
			this.selectedIcon = selectedIcon;
			this.target = target;
		}

		public String getMenuCode() { return menuCode; }
		public String getMenuName() { return menuName; }
		public int getSortIndex() { return sortIndex; }
		public String getLocation() { return location; }
		public String getUrl() { return url; }
	}

	public static class ServerInfo {
		private String serverName, path, portOverride;
		public String getServerName() { return serverName; }
		public String getPath() { return path; }
		public String getPortOverride() { return portOverride; }
	}

	public static class VersionApi {
		private String path;
		public String getPath() { return path; }
	}

	public static class MenuApi {
		private String path, menuCodeKey, iconTypeKey, selectedIndexKey, displayIndexKey;
		public String getPath() { return path; }
		public String getMenuCodeKey() { return menuCodeKey; }
		public String getIconTypeKey() { return iconTypeKey; }
		public String getSelectedIndexKey() { return selectedIndexKey; }
		public String getDisplayIndexKey() { return displayIndexKey; }
	}

	public static class LoginApi {
		private String path, userNameKey, passwordKey;
		public String getPath() { return path; }
		public String getUserNameKey() { return userNameKey; }
		public String getPasswordKey() { return passwordKey; }
	}

	public static class ApiConfig {
		private ServerInfo serverInfo = new ServerInfo();
		private VersionApi versionApi = new VersionApi();
		private MenuApi menuApi = new MenuApi();
		private LoginApi loginApi = new LoginApi();
		public ServerInfo getServerInfo() { return serverInfo; }
		public VersionApi getVersionApi() { return versionApi; }
		public MenuApi getMenuApi() { return menuApi; }
		public LoginApi getLoginApi() { return loginApi; }
	}

	public static class SystemInfo {
		private String serverVersion;
		private ApiConfig apiConfig = new ApiConfig();
		public String getServerVersion() { return serverVersion; }
		public ApiConfig getApiConfig() { return apiConfig; }
	}

	public static class AppViewStyle {
		private long delay;
		public long getDelay() { return delay; }
	}

	public static class MenuGroup {
		private List<MenuItem2> mainMenus = new ArrayList<MenuItem2>();
		private List<MenuItem2> bottomMenus = new ArrayList<MenuItem2>();
		private List<MenuItem2> moreMenuItems = new ArrayList<MenuItem2>();
		public List<MenuItem2> getMainMenus() { return mainMenus; }
		public List<MenuItem2> getBottomMenus() { return bottomMenus; }
		public List<MenuItem2> getMoreMenuItems() { return moreMenuItems; }

		/**
		 * MenuItem2 does not override hashCode, so this matches the identity hash that
		 * MainActivity sets as each bottom button's id. It searches the main, bottom and more
		 * lists in that order and returns the first match's URL. It returns null when no item in
		 * this group has that hash.
		 */
		public String getMenuUrl(int id) {
			for (List<MenuItem2> list : new List[]{mainMenus, bottomMenus, moreMenuItems})
				for (MenuItem2 item : list)
					if (item.hashCode() == id) return item.getUrl();
			return null;
		}
	}

	public static class PlatformConfig2 {
		private SystemInfo systemInfo = new SystemInfo();
		private AppViewStyle appViewStyle = new AppViewStyle();
		private MenuGroup menuGroup = new MenuGroup();
		public SystemInfo getSystemInfo() { return systemInfo; }
		public AppViewStyle getAppViewStyle() { return appViewStyle; }
		public MenuGroup getMenuGroup() { return menuGroup; }
	}

	/**
	 * Returns the trimmed text of the first node at path under parent, or null when the parent or
	 * the node is missing. For example, <delay> 300 </delay> gives "300".
	 */
	private static String text(Element parent, String path) {
		Element e = parent == null ? null : (Element) parent.selectSingleNode(path);
		return e == null ? null : e.getTextTrim();
	}

	public static PlatformConfig2 parse(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		Document doc = reader.read(new StringReader(xml));
		Element root = doc.getRootElement();
		PlatformConfig2 mpc = new PlatformConfig2();
		mpc.systemInfo.serverVersion = text(root, "server-base-info/server-version");
		// When api-config is absent, api is null and text returns null for every lookup below, so
		// all API fields stay null without an exception.
		Element api = (Element) root.selectSingleNode("api-config");
		ApiConfig ac = mpc.systemInfo.apiConfig;
		ac.serverInfo.serverName = text(api, "server-info/server-name");
		ac.serverInfo.path = text(api, "server-info/path");
		ac.serverInfo.portOverride = text(api, "server-info/port-override");
		ac.versionApi.path = text(api, "version-api/path");
		ac.menuApi.path = text(api, "menu-api/path");
		ac.menuApi.menuCodeKey = text(api, "menu-api/menu-code-key");
		ac.menuApi.iconTypeKey = text(api, "menu-api/icon-type-key");
		ac.menuApi.selectedIndexKey = text(api, "menu-api/selected-index-key");
		ac.menuApi.displayIndexKey = text(api, "menu-api/display-index-key");
		ac.loginApi.path = text(api, "login-api/path");
		ac.loginApi.userNameKey = text(api, "login-api/user-name-key");
		ac.loginApi.passwordKey = text(api, "login-api/password-key");
		String delay = text(root, "app-view-style/delay");
		// A missing or empty delay becomes 0. Any other text goes to Long.parseLong, so a
		// non-numeric value throws NumberFormatException out of parse.
		mpc.appViewStyle.delay = delay == null || delay.isEmpty() ? 0L : Long.parseLong(delay);
		List<?> menus = root.selectNodes("menu-group/menu");
		int i = 0;
		for (Object o : menus) {
			Element m = (Element) o;
			// A menu without a location attribute counts as "main". "bottom" and "more_dialog"
			// choose the other two lists, and any other value also lands in the main list.
			String location = m.attributeValue("location", "main");
			// i increases for every menu. With menus main, bottom, main, the bottom item gets
			// sortIndex 1 and the main items get 0 and 2.
			MenuItem2 item = new MenuItem2(m.attributeValue("code"), m.attributeValue("name"), i++, location,
					m.attributeValue("url"), m.attributeValue("display-icon"), m.attributeValue("selected-icon"),
					m.attributeValue("target"));
			if ("bottom".equals(location)) mpc.menuGroup.bottomMenus.add(item);
			else if ("more_dialog".equals(location)) mpc.menuGroup.moreMenuItems.add(item);
			else mpc.menuGroup.mainMenus.add(item);
		}
		return mpc;
	}
}
