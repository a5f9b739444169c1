/*
 * Collects Android platform identifiers as plain string fields with no methods: broadcast intent
 * action names, manifest permission names and permission-group names, each field initialised from
 * a single literal. Callers read the fields directly, so the class acts only as a shared
 * vocabulary and nothing here registers, checks or sends anything. The three kinds are interleaved
 * rather than grouped, and the field name, not its position, tells which kind a value is: a
 * Permission suffix for permissions, PermissionGroup for groups, and no suffix for actions.
 */
package app.crashlog;

/**
 * Every field is public static but not final, so none is a compile-time constant: they cannot
 * appear as case labels in a switch on a String, and any assignment made elsewhere changes the
 * value every later reader sees. Because each is a java.lang.String, compare an incoming value
 * with equals, for example SystemStrings.bootCompleted.equals(action), rather than with ==, which
 * tests identity.
 */
public class SystemStrings {

	/**
	 * Bluetooth profile actions keep the profile segment in the field name, so
	 * a2dpPlayingStateChanged comes from
	 * android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED and the profile of the literal
	 * can be read off the field name.
	 */
	public static String a2dpPlayingStateChanged = "android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED";
	/**
	 * USB hardware actions sit under android.hardware.usb.action, while the USB audio plug events
	 * further down use android.intent.action, so code matching on a package prefix instead of a
	 * full string would split these two families.
	 */
	public static String usbAccessoryAttached = "android.hardware.usb.action.USB_ACCESSORY_ATTACHED";
	/**
	 * Permission fields take their names from the last segment of the literal in camel case plus
	 * the suffix: android.permission.CALL_PHONE becomes call, Phone and Permission, giving
	 * callPhonePermission. A name built at runtime from this rule should still be checked against
	 * the field, since a few literals below use other prefixes.
	 */
	public static String callPhonePermission = "android.permission.CALL_PHONE";
	public static String mountUnmountFilesystemsPermission = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
	public static String setScreenCompatibilityPermission = "android.permission.SET_SCREEN_COMPATIBILITY";
	public static String scanModeChanged = "android.bluetooth.adapter.action.SCAN_MODE_CHANGED";
	public static String usbAccessoryDetached = "android.hardware.usb.action.USB_ACCESSORY_DETACHED";
	public static String callPrivilegedPermission = "android.permission.CALL_PRIVILEGED";
	public static String movePackagePermission = "android.permission.MOVE_PACKAGE";
	public static String setTimePermission = "android.permission.SET_TIME";
	public static String vendorSpecificHeadsetEvent = "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT";
	public static String usbAudioAccessoryPlug = "android.intent.action.USB_AUDIO_ACCESSORY_PLUG";
	public static String cameraPermission = "android.permission.CAMERA";
	public static String netAdminPermission = "android.permission.NET_ADMIN";
	public static String setTimeZonePermission = "android.permission.SET_TIME_ZONE";
	/**
	 * The action and the similarly named permission are separate fields with different literals:
	 * bootCompleted holds android.intent.action.BOOT_COMPLETED, whereas
	 * receiveBootCompletedPermission further down holds android.permission.RECEIVE_BOOT_COMPLETED,
	 * so neither can stand in for the other.
	 */
	public static String bootCompleted = "android.intent.action.BOOT_COMPLETED";
	public static String usbAudioDevicePlug = "android.intent.action.USB_AUDIO_DEVICE_PLUG";
	public static String changeBackgroundDataSettingPermission = "android.permission.CHANGE_BACKGROUND_DATA_SETTING";
	public static String nfcPermission = "android.permission.NFC";
	public static String setWallpaperPermission = "android.permission.SET_WALLPAPER";
	/**
	 * Backup actions use the android.backup.intent prefix rather than android.intent.action;
	 * backupClear, backupInit and backupRun share it, while backupPermission holds an ordinary
	 * android.permission name despite the shared backup stem.
	 */
	public static String backupClear = "android.backup.intent.CLEAR";
	public static String usbDeviceAttached = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
	public static String changeComponentEnabledStatePermission = "android.permission.CHANGE_COMPONENT_ENABLED_STATE";
	public static String packageUsageStatsPermission = "android.permission.PACKAGE_USAGE_STATS";
	public static String setWallpaperComponentPermission = "android.permission.SET_WALLPAPER_COMPONENT";
	public static String clearDnsCache = "android.intent.action.CLEAR_DNS_CACHE";
	public static String usbDeviceDetached = "android.hardware.usb.action.USB_DEVICE_DETACHED";
	public static String changeConfigurationPermission = "android.permission.CHANGE_CONFIGURATION";
	public static String packageVerificationAgentPermission = "android.permission.PACKAGE_VERIFICATION_AGENT";
	public static String setWallpaperHintsPermission = "android.permission.SET_WALLPAPER_HINTS";
	public static String configurationChanged = "android.intent.action.CONFIGURATION_CHANGED";
	public static String usbState = "android.hardware.usb.action.USB_STATE";
	public static String changeNetworkStatePermission = "android.permission.CHANGE_NETWORK_STATE";
	public static String performCdmaProvisioningPermission = "android.permission.PERFORM_CDMA_PROVISIONING";
	public static String shutdownPermission = "android.permission.SHUTDOWN";
	/**
	 * connectivityChange and connectivityChangeImmediate differ only by the _IMMEDIATE ending of
	 * the literal under android.net.conn, so a startsWith test on the first would also accept the
	 * second, and only exact equality keeps them apart.
	 */
	public static String connectivityChange = "android.net.conn.CONNECTIVITY_CHANGE";
	public static String userAdded = "android.intent.action.USER_ADDED";
	public static String changeWifiMulticastStatePermission = "android.permission.CHANGE_WIFI_MULTICAST_STATE";
	public static String persistentActivityPermission = "android.permission.PERSISTENT_ACTIVITY";
	public static String signalPersistentProcessesPermission = "android.permission.SIGNAL_PERSISTENT_PROCESSES";
	public static String connectivityChangeImmediate = "android.net.conn.CONNECTIVITY_CHANGE_IMMEDIATE";
	public static String userPresent = "android.intent.action.USER_PRESENT";
	public static String changeWifiStatePermission = "android.permission.CHANGE_WIFI_STATE";
	public static String processOutgoingCallsPermission = "android.permission.PROCESS_OUTGOING_CALLS";
	public static String startAnyActivityPermission = "android.permission.START_ANY_ACTIVITY";
	/**
	 * The four DEVICE_STORAGE actions (FULL, LOW, NOT_FULL, OK) are separate literals; NOT_FULL
	 * ends in _FULL, so an endsWith or contains test for FULL would also match
	 * deviceStorageNotFull.
	 */
	public static String deviceStorageFull = "android.intent.action.DEVICE_STORAGE_FULL";
	public static String userRemoved = "android.intent.action.USER_REMOVED";
	public static String changeWimaxStatePermission = "android.permission.CHANGE_WIMAX_STATE";
	public static String readCalendarPermission = "android.permission.READ_CALENDAR";
	public static String statusBarPermission = "android.permission.STATUS_BAR";
	public static String deviceStorageLow = "android.intent.action.DEVICE_STORAGE_LOW";
	public static String userSwitched = "android.intent.action.USER_SWITCHED";
	public static String clearAppCachePermission = "android.permission.CLEAR_APP_CACHE";
	public static String readCallLogPermission = "android.permission.READ_CALL_LOG";
	public static String statusBarServicePermission = "android.permission.STATUS_BAR_SERVICE";
	public static String deviceStorageNotFull = "android.intent.action.DEVICE_STORAGE_NOT_FULL";
	/**
	 * Only this field and bluetoothAdapterConnectionStateChanged carry a bluetoothAdapter prefix;
	 * other adapter actions such as scanModeChanged, discoveryStarted and localNameChanged are
	 * named from their last segment alone, so a field name does not always reveal the package of
	 * its literal.
	 */
	public static String bluetoothAdapterStateChanged = "android.bluetooth.adapter.action.STATE_CHANGED";
	public static String clearAppUserDataPermission = "android.permission.CLEAR_APP_USER_DATA";
	public static String readCellBroadcastsPermission = "android.permission.READ_CELL_BROADCASTS";
	public static String stopAppSwitchesPermission = "android.permission.STOP_APP_SWITCHES";
	public static String deviceStorageOk = "android.intent.action.DEVICE_STORAGE_OK";
	public static String accessCacheFilesystemPermission = "android.permission.ACCESS_CACHE_FILESYSTEM";
	public static String confirmFullBackupPermission = "android.permission.CONFIRM_FULL_BACKUP";
	public static String readContactsPermission = "android.permission.READ_CONTACTS";
	public static String subscribedFeedsReadPermission = "android.permission.SUBSCRIBED_FEEDS_READ";
	public static String digitalAudioDockPlug = "android.intent.action.DIGITAL_AUDIO_DOCK_PLUG";
	public static String accessCheckinPropertiesPermission = "android.permission.ACCESS_CHECKIN_PROPERTIES";
	public static String connectivityInternalPermission = "android.permission.CONNECTIVITY_INTERNAL";
	public static String readExternalStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";
	public static String subscribedFeedsWritePermission = "android.permission.SUBSCRIBED_FEEDS_WRITE";
	public static String dockEvent = "android.intent.action.DOCK_EVENT";
	public static String accessCoarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
	public static String controlLocationUpdatesPermission = "android.permission.CONTROL_LOCATION_UPDATES";
	public static String readFrameBufferPermission = "android.permission.READ_FRAME_BUFFER";
	public static String systemAlertWindowPermission = "android.permission.SYSTEM_ALERT_WINDOW";
	/**
	 * Car and desk mode actions use android.app.action rather than android.intent.action;
	 * enterCarMode, exitCarMode, enterDeskMode and exitDeskMode pair up by verb, so each direction
	 * is its own literal and must be matched separately.
	 */
	public static String enterCarMode = "android.app.action.ENTER_CAR_MODE";
	public static String accessContentProvidersExternallyPermission = "android.permission.ACCESS_CONTENT_PROVIDERS_EXTERNALLY";
	public static String copyProtectedDataPermission = "android.permission.COPY_PROTECTED_DATA";
	/**
	 * Not every permission sits under android.permission: this field and
	 * browserWriteHistoryBookmarksPermission use com.android.browser.permission,
	 * addVoicemailPermission uses com.android.voicemail.permission and setAlarmPermission uses
	 * com.android.alarm.permission, so prepending android.permission. to a segment would give a
	 * different string for these.
	 */
	public static String browserReadHistoryBookmarksPermission = "com.android.browser.permission.READ_HISTORY_BOOKMARKS";
	public static String updateDeviceStatsPermission = "android.permission.UPDATE_DEVICE_STATS";
	public static String enterDeskMode = "android.app.action.ENTER_DESK_MODE";
	public static String accessFineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";
	public static String cryptKeeperPermission = "android.permission.CRYPT_KEEPER";
	public static String readInputStatePermission = "android.permission.READ_INPUT_STATE";
	public static String updateLockPermission = "android.permission.UPDATE_LOCK";
	public static String exitCarMode = "android.app.action.EXIT_CAR_MODE";
	public static String accessLocationExtraCommandsPermission = "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS";
	public static String deleteCacheFilesPermission = "android.permission.DELETE_CACHE_FILES";
	public static String readLogsPermission = "android.permission.READ_LOGS";
	public static String useCredentialsPermission = "android.permission.USE_CREDENTIALS";
	public static String exitDeskMode = "android.app.action.EXIT_DESK_MODE";
	public static String accessMockLocationPermission = "android.permission.ACCESS_MOCK_LOCATION";
	public static String deletePackagesPermission = "android.permission.DELETE_PACKAGES";
	public static String readNetworkUsageHistoryPermission = "android.permission.READ_NETWORK_USAGE_HISTORY";
	public static String useSipPermission = "android.permission.USE_SIP";
	public static String hdmiAudioPlug = "android.intent.action.HDMI_AUDIO_PLUG";
	public static String accessMtpPermission = "android.permission.ACCESS_MTP";
	public static String devicePowerPermission = "android.permission.DEVICE_POWER";
	public static String readPhoneStatePermission = "android.permission.READ_PHONE_STATE";
	public static String vibratePermission = "android.permission.VIBRATE";
	/**
	 * Plug actions are spread across fields: hdmiAudioPlug, headsetPlug, analogAudioDockPlug,
	 * digitalAudioDockPlug, usbAudioAccessoryPlug and usbAudioDevicePlug all live under
	 * android.intent.action, whereas headsetAudioStateChanged and headsetConnectionStateChanged
	 * are Bluetooth profile actions that also carry headset in their names.
	 */
	public static String headsetPlug = "android.intent.action.HEADSET_PLUG";
	public static String accessNetworkStatePermission = "android.permission.ACCESS_NETWORK_STATE";
	public static String diagnosticPermission = "android.permission.DIAGNOSTIC";
	public static String readPrivilegedPhoneStatePermission = "android.permission.READ_PRIVILEGED_PHONE_STATE";
	public static String wakeLockPermission = "android.permission.WAKE_LOCK";
	public static String backupInit = "android.backup.intent.INIT";
	public static String accessSurfaceFlingerPermission = "android.permission.ACCESS_SURFACE_FLINGER";
	public static String disableKeyguardPermission = "android.permission.DISABLE_KEYGUARD";
	public static String readProfilePermission = "android.permission.READ_PROFILE";
	public static String writeApnSettingsPermission = "android.permission.WRITE_APN_SETTINGS";
	/**
	 * NFC actions come from two prefixes: llcpLinkStateChanged and transactionDetected use
	 * android.nfc.action, while nfcExtrasAidSelected, rfFieldOnDetected and rfFieldOffDetected use
	 * com.android.nfc_extras.action, and nfcPermission is a plain android.permission name.
	 */
	public static String llcpLinkStateChanged = "android.nfc.action.LLCP_LINK_STATE_CHANGED";
	public static String accessWifiStatePermission = "android.permission.ACCESS_WIFI_STATE";
	public static String dumpPermission = "android.permission.DUMP";
	public static String readSmsPermission = "android.permission.READ_SMS";
	public static String writeCalendarPermission = "android.permission.WRITE_CALENDAR";
	public static String localeChanged = "android.intent.action.LOCALE_CHANGED";
	public static String accessWimaxStatePermission = "android.permission.ACCESS_WIMAX_STATE";
	public static String expandStatusBarPermission = "android.permission.EXPAND_STATUS_BAR";
	public static String readSocialStreamPermission = "android.permission.READ_SOCIAL_STREAM";
	public static String writeCallLogPermission = "android.permission.WRITE_CALL_LOG";
	public static String masterClearNotification = "android.intent.action.MASTER_CLEAR_NOTIFICATION";
	public static String accountManagerPermission = "android.permission.ACCOUNT_MANAGER";
	public static String factoryTestPermission = "android.permission.FACTORY_TEST";
	public static String readSyncSettingsPermission = "android.permission.READ_SYNC_SETTINGS";
	public static String writeContactsPermission = "android.permission.WRITE_CONTACTS";
	public static String myPackageReplaced = "android.intent.action.MY_PACKAGE_REPLACED";
	public static String addVoicemailPermission = "com.android.voicemail.permission.ADD_VOICEMAIL";
	public static String flashlightPermission = "android.permission.FLASHLIGHT";
	public static String readSyncStatsPermission = "android.permission.READ_SYNC_STATS";
	public static String writeExternalStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static String nfcExtrasAidSelected = "com.android.nfc_extras.action.AID_SELECTED";
	public static String newOutgoingCall = "android.intent.action.NEW_OUTGOING_CALL";
	public static String allowAnyCodecForPlaybackPermission = "android.permission.ALLOW_ANY_CODEC_FOR_PLAYBACK";
	public static String forceBackPermission = "android.permission.FORCE_BACK";
	public static String readUserDictionaryPermission = "android.permission.READ_USER_DICTIONARY";
	public static String writeGservicesPermission = "android.permission.WRITE_GSERVICES";
	public static String analogAudioDockPlug = "android.intent.action.ANALOG_AUDIO_DOCK_PLUG";
	/**
	 * The PACKAGE actions are distinct literals that overlap in their endings: endsWith
	 * PACKAGE_REPLACED is true for both packageReplaced and myPackageReplaced, and endsWith
	 * _REMOVED matches packageRemoved, packageFullyRemoved, userRemoved and uidRemoved, so only
	 * whole-string equality picks out one of them.
	 */
	public static String packageAdded = "android.intent.action.PACKAGE_ADDED";
	public static String asecAccessPermission = "android.permission.ASEC_ACCESS";
	public static String forceStopPackagesPermission = "android.permission.FORCE_STOP_PACKAGES";
	public static String rebootPermission = "android.permission.REBOOT";
	public static String browserWriteHistoryBookmarksPermission = "com.android.browser.permission.WRITE_HISTORY_BOOKMARKS";
	/**
	 * batteryChanged, batteryLow and batteryOkay are separate literals, and batteryStatsPermission
	 * is a permission name despite the shared battery stem; the OKAY spelling differs from the OK
	 * used by deviceStorageOk, so no common suffix can be assumed across these status actions.
	 */
	public static String batteryChanged = "android.intent.action.BATTERY_CHANGED";
	public static String packageChanged = "android.intent.action.PACKAGE_CHANGED";
	public static String asecCreatePermission = "android.permission.ASEC_CREATE";
	public static String getAccountsPermission = "android.permission.GET_ACCOUNTS";
	public static String receiveBootCompletedPermission = "android.permission.RECEIVE_BOOT_COMPLETED";
	public static String writeMediaStoragePermission = "android.permission.WRITE_MEDIA_STORAGE";
	public static String batteryLow = "android.intent.action.BATTERY_LOW";
	public static String packageDataCleared = "android.intent.action.PACKAGE_DATA_CLEARED";
	public static String asecDestroyPermission = "android.permission.ASEC_DESTROY";
	public static String getDetailedTasksPermission = "android.permission.GET_DETAILED_TASKS";
	public static String receiveEmergencyBroadcastPermission = "android.permission.RECEIVE_EMERGENCY_BROADCAST";
	public static String writeProfilePermission = "android.permission.WRITE_PROFILE";
	public static String batteryOkay = "android.intent.action.BATTERY_OKAY";
	public static String packageFirstLaunch = "android.intent.action.PACKAGE_FIRST_LAUNCH";
	public static String asecMountUnmountPermission = "android.permission.ASEC_MOUNT_UNMOUNT";
	public static String getPackageSizePermission = "android.permission.GET_PACKAGE_SIZE";
	public static String receiveMmsPermission = "android.permission.RECEIVE_MMS";
	public static String writeSecureSettingsPermission = "android.permission.WRITE_SECURE_SETTINGS";
	/**
	 * The three ACL actions under android.bluetooth.device.action differ only in their last
	 * segment, and a startsWith test for ACL_DISCONNECT after the prefix matches both
	 * aclDisconnectRequested and aclDisconnected.
	 */
	public static String aclConnected = "android.bluetooth.device.action.ACL_CONNECTED";
	public static String packageFullyRemoved = "android.intent.action.PACKAGE_FULLY_REMOVED";
	public static String asecRenamePermission = "android.permission.ASEC_RENAME";
	public static String getTasksPermission = "android.permission.GET_TASKS";
	public static String receiveSmsPermission = "android.permission.RECEIVE_SMS";
	public static String writeSettingsPermission = "android.permission.WRITE_SETTINGS";
	public static String aclDisconnectRequested = "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED";
	public static String packageInstall = "android.intent.action.PACKAGE_INSTALL";
	public static String authenticateAccountsPermission = "android.permission.AUTHENTICATE_ACCOUNTS";
	public static String globalSearchPermission = "android.permission.GLOBAL_SEARCH";
	public static String receiveWapPushPermission = "android.permission.RECEIVE_WAP_PUSH";
	public static String writeSmsPermission = "android.permission.WRITE_SMS";
	public static String aclDisconnected = "android.bluetooth.device.action.ACL_DISCONNECTED";
	public static String packageNeedsVerification = "android.intent.action.PACKAGE_NEEDS_VERIFICATION";
	public static String backupPermission = "android.permission.BACKUP";
	public static String globalSearchControlPermission = "android.permission.GLOBAL_SEARCH_CONTROL";
	public static String recordAudioPermission = "android.permission.RECORD_AUDIO";
	public static String writeSocialStreamPermission = "android.permission.WRITE_SOCIAL_STREAM";
	public static String headsetAudioStateChanged = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";
	public static String packageRemoved = "android.intent.action.PACKAGE_REMOVED";
	public static String batteryStatsPermission = "android.permission.BATTERY_STATS";
	public static String grantRevokePermissionsPermission = "android.permission.GRANT_REVOKE_PERMISSIONS";
	public static String remoteAudioPlaybackPermission = "android.permission.REMOTE_AUDIO_PLAYBACK";
	public static String writeSyncSettingsPermission = "android.permission.WRITE_SYNC_SETTINGS";
	/**
	 * Five fields share CONNECTION_STATE_CHANGED as their last segment (the a2dp, headset, input
	 * and pan profiles, and the adapter), so only the full string tells them apart;
	 * a2dpConnectionStateChanged holds
	 * android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED, while
	 * panConnectionStateChanged has pan in place of a2dp.
	 */
	public static String a2dpConnectionStateChanged = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED";
	public static String packageReplaced = "android.intent.action.PACKAGE_REPLACED";
	public static String bindAccessibilityServicePermission = "android.permission.BIND_ACCESSIBILITY_SERVICE";
	public static String hardwareTestPermission = "android.permission.HARDWARE_TEST";
	public static String removeTasksPermission = "android.permission.REMOVE_TASKS";
	public static String writeUserDictionaryPermission = "android.permission.WRITE_USER_DICTIONARY";
	public static String bondStateChanged = "android.bluetooth.device.action.BOND_STATE_CHANGED";
	public static String packageRestarted = "android.intent.action.PACKAGE_RESTARTED";
	public static String bindAppwidgetPermission = "android.permission.BIND_APPWIDGET";
	public static String injectEventsPermission = "android.permission.INJECT_EVENTS";
	public static String reorderTasksPermission = "android.permission.REORDER_TASKS";
	/**
	 * Permission-group names use the hyphenated android.permission-group prefix rather than
	 * android.permission, and their fields end in PermissionGroup; eleven such fields appear
	 * between here and systemToolsPermissionGroup.
	 */
	public static String accountsPermissionGroup = "android.permission-group.ACCOUNTS";
	public static String classChanged = "android.bluetooth.device.action.CLASS_CHANGED";
	/**
	 * Some field names keep the word action because it belongs to the literal itself:
	 * actionPowerConnected, actionPowerDisconnected and actionShutdown end in
	 * ACTION_POWER_CONNECTED, ACTION_POWER_DISCONNECTED and ACTION_SHUTDOWN after the
	 * android.intent.action. prefix.
	 */
	public static String actionPowerConnected = "android.intent.action.ACTION_POWER_CONNECTED";
	public static String bindDeviceAdminPermission = "android.permission.BIND_DEVICE_ADMIN";
	public static String installLocationProviderPermission = "android.permission.INSTALL_LOCATION_PROVIDER";
	public static String restartPackagesPermission = "android.permission.RESTART_PACKAGES";
	public static String costMoneyPermissionGroup = "android.permission-group.COST_MONEY";
	public static String connectionAccessReply = "android.bluetooth.device.action.CONNECTION_ACCESS_REPLY";
	public static String actionPowerDisconnected = "android.intent.action.ACTION_POWER_DISCONNECTED";
	public static String bindInputMethodPermission = "android.permission.BIND_INPUT_METHOD";
	public static String installPackagesPermission = "android.permission.INSTALL_PACKAGES";
	public static String retrieveWindowContentPermission = "android.permission.RETRIEVE_WINDOW_CONTENT";
	public static String developmentToolsPermissionGroup = "android.permission-group.DEVELOPMENT_TOOLS";
	public static String bluetoothAdapterConnectionStateChanged = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED";
	public static String proxyChange = "android.intent.action.PROXY_CHANGE";
	public static String bindPackageVerifierPermission = "android.permission.BIND_PACKAGE_VERIFIER";
	public static String internalSystemWindowPermission = "android.permission.INTERNAL_SYSTEM_WINDOW";
	public static String sendSmsPermission = "android.permission.SEND_SMS";
	public static String hardwareControlsPermissionGroup = "android.permission-group.HARDWARE_CONTROLS";
	public static String disappeared = "android.bluetooth.device.action.DISAPPEARED";
	/**
	 * reboot holds the action android.intent.action.REBOOT, while rebootPermission holds
	 * android.permission.REBOOT; likewise actionShutdown pairs with shutdownPermission and
	 * masterClearNotification with masterClearPermission, so picking a field by its stem alone can
	 * give the wrong kind of string.
	 */
	public static String reboot = "android.intent.action.REBOOT";
	public static String bindRemoteviewsPermission = "android.permission.BIND_REMOTEVIEWS";
	public static String internetPermission = "android.permission.INTERNET";
	public static String sendSmsNoConfirmationPermission = "android.permission.SEND_SMS_NO_CONFIRMATION";
	public static String locationPermissionGroup = "android.permission-group.LOCATION";
	public static String discoveryFinished = "android.bluetooth.adapter.action.DISCOVERY_FINISHED";
	public static String rfFieldOffDetected = "com.android.nfc_extras.action.RF_FIELD_OFF_DETECTED";
	public static String bindTextServicePermission = "android.permission.BIND_TEXT_SERVICE";
	public static String killBackgroundProcessesPermission = "android.permission.KILL_BACKGROUND_PROCESSES";
	public static String serialPortPermission = "android.permission.SERIAL_PORT";
	public static String messagesPermissionGroup = "android.permission-group.MESSAGES";
	public static String discoveryStarted = "android.bluetooth.adapter.action.DISCOVERY_STARTED";
	public static String rfFieldOnDetected = "com.android.nfc_extras.action.RF_FIELD_ON_DETECTED";
	public static String bindVpnServicePermission = "android.permission.BIND_VPN_SERVICE";
	public static String manageAccountsPermission = "android.permission.MANAGE_ACCOUNTS";
	public static String setActivityWatcherPermission = "android.permission.SET_ACTIVITY_WATCHER";
	public static String networkPermissionGroup = "android.permission-group.NETWORK";
	/**
	 * found and disappeared are named by the last segment only, with no bluetooth or device
	 * prefix, although both literals sit under android.bluetooth.device.action, so a search for
	 * bluetooth in field names misses them.
	 */
	public static String found = "android.bluetooth.device.action.FOUND";
	public static String backupRun = "android.backup.intent.RUN";
	public static String bindWallpaperPermission = "android.permission.BIND_WALLPAPER";
	public static String manageAppTokensPermission = "android.permission.MANAGE_APP_TOKENS";
	public static String setAlarmPermission = "com.android.alarm.permission.SET_ALARM";
	public static String personalInfoPermissionGroup = "android.permission-group.PERSONAL_INFO";
	public static String headsetConnectionStateChanged = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";
	public static String screenOff = "android.intent.action.SCREEN_OFF";
	public static String bluetoothPermission = "android.permission.BLUETOOTH";
	public static String manageNetworkPolicyPermission = "android.permission.MANAGE_NETWORK_POLICY";
	public static String setAlwaysFinishPermission = "android.permission.SET_ALWAYS_FINISH";
	public static String phoneCallsPermissionGroup = "android.permission-group.PHONE_CALLS";
	public static String inputConnectionStateChanged = "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED";
	public static String screenOn = "android.intent.action.SCREEN_ON";
	public static String bluetoothAdminPermission = "android.permission.BLUETOOTH_ADMIN";
	public static String manageUsbPermission = "android.permission.MANAGE_USB";
	public static String setAnimationScalePermission = "android.permission.SET_ANIMATION_SCALE";
	public static String storagePermissionGroup = "android.permission-group.STORAGE";
	public static String localNameChanged = "android.bluetooth.adapter.action.LOCAL_NAME_CHANGED";
	public static String actionShutdown = "android.intent.action.ACTION_SHUTDOWN";
	public static String brickPermission = "android.permission.BRICK";
	public static String masterClearPermission = "android.permission.MASTER_CLEAR";
	public static String setDebugAppPermission = "android.permission.SET_DEBUG_APP";
	public static String systemToolsPermissionGroup = "android.permission-group.SYSTEM_TOOLS";
	public static String nameChanged = "android.bluetooth.device.action.NAME_CHANGED";
	/**
	 * timeTick, timezoneChanged, localeChanged and configurationChanged are android.intent.action
	 * literals, whereas setTimePermission and setTimeZonePermission are permission names; the
	 * action spells TIMEZONE as one word while the permission uses SET_TIME_ZONE, so one cannot be
	 * derived from the other.
	 */
	public static String timeTick = "android.intent.action.TIME_TICK";
	public static String broadcastPackageRemovedPermission = "android.permission.BROADCAST_PACKAGE_REMOVED";
	public static String modifyAppwidgetBindPermissionsPermission = "android.permission.MODIFY_APPWIDGET_BIND_PERMISSIONS";
	public static String setKeyboardLayoutPermission = "android.permission.SET_KEYBOARD_LAYOUT";
	public static String nameFailed = "android.bluetooth.device.action.NAME_FAILED";
	public static String timezoneChanged = "android.intent.action.TIMEZONE_CHANGED";
	public static String broadcastSmsPermission = "android.permission.BROADCAST_SMS";
	public static String modifyAudioSettingsPermission = "android.permission.MODIFY_AUDIO_SETTINGS";
	public static String setOrientationPermission = "android.permission.SET_ORIENTATION";
	public static String pairingCancel = "android.bluetooth.device.action.PAIRING_CANCEL";
	public static String transactionDetected = "android.nfc.action.TRANSACTION_DETECTED";
	public static String broadcastStickyPermission = "android.permission.BROADCAST_STICKY";
	public static String modifyNetworkAccountingPermission = "android.permission.MODIFY_NETWORK_ACCOUNTING";
	public static String setPointerSpeedPermission = "android.permission.SET_POINTER_SPEED";
	public static String pairingRequest = "android.bluetooth.device.action.PAIRING_REQUEST";
	public static String uidRemoved = "android.intent.action.UID_REMOVED";
	public static String broadcastWapPushPermission = "android.permission.BROADCAST_WAP_PUSH";
	public static String modifyPhoneStatePermission = "android.permission.MODIFY_PHONE_STATE";
	public static String setPreferredApplicationsPermission = "android.permission.SET_PREFERRED_APPLICATIONS";
	public static String panConnectionStateChanged = "android.bluetooth.pan.profile.action.CONNECTION_STATE_CHANGED";
	/**
	 * updateLockChanged places a mixed-case segment, android.os.UpdateLock, before
	 * UPDATE_LOCK_CHANGED, and updateLockPermission is a separate android.permission name with the
	 * same stem.
	 */
	public static String updateLockChanged = "android.os.UpdateLock.UPDATE_LOCK_CHANGED";
	/**
	 * This permission literal lives under android.intent.category.MASTER_CLEAR instead of a
	 * permission prefix and ends in permission.C2D_MESSAGE, while the field name spells that
	 * ending as C2dmMessage, so the camel-case rule used for the other permissions does not
	 * reproduce it.
	 */
	public static String masterClearC2dmMessagePermission = "android.intent.category.MASTER_CLEAR.permission.C2D_MESSAGE";
	public static String mountFormatFilesystemsPermission = "android.permission.MOUNT_FORMAT_FILESYSTEMS";
	public static String setProcessLimitPermission = "android.permission.SET_PROCESS_LIMIT";
}
