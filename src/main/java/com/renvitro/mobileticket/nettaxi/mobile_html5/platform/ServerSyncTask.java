/*
 * Merges the server systems listed by DatabaseManager.getTables into the ServerConfig table, then
 * reloads SystemConfigDataHandler and signals the activity's Handler. Progress goes out as code 1
 * messages carrying a status text. The closing empty message 0 is held back so that at least one
 * second passes from the start. An entry not yet stored is fetched over HTTP and saved with the
 * server version read from the returned XML. An entry already stored only has its default flag
 * rewritten.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.PlatformHttpRequest;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.ConfigXmlParser;

import java.io.StringReader;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 刷新预配置的系统，写入数据库
 */
public class ServerSyncTask implements Runnable {
  /**
   * Supplies both the Context used to open the database and reload the cache, and the Handler that
   * receives every progress and finish message.
   */
  private final DefineHandlerActivity activity;

  public ServerSyncTask(DefineHandlerActivity context) {
    activity = context;
  }

  /**
   * 转义 SQL 字符串中的单引号
   */
  private static String escapeSql(String value) {
    // Doubles single quotes so a value can sit inside the quoted where clause, e.g. O'Neil becomes
    // O''Neil. A null stays null and then concatenates as the text null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * 解析 XML 文本，不加载外部实体
   */
  private static Document parseXml(String text) throws DocumentException {
    // Each feature is switched off only where the parser supports it, and the resolver below
    // answers any remaining entity or DTD reference with empty input, so parsing reads only the
    // given text.
    SAXReader reader = new SAXReader();
    setFeatureIfSupported(reader, "http://xml.org/sax/features/external-general-entities", false);
    setFeatureIfSupported(reader, "http://xml.org/sax/features/external-parameter-entities", false);
    setFeatureIfSupported(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    reader.setEntityResolver(new EntityResolver() {
      @Override
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });
    return reader.read(new StringReader(text));
  }

  /**
   * A parser that rejects a feature throws SAXException, which is swallowed so parsing goes on
   * with that parser's default setting.
   */
  private static void setFeatureIfSupported(SAXReader reader, String name, boolean value) {
    try {
      reader.setFeature(name, value);
    } catch (SAXException e) {
      // 解析器不支持该特性时忽略
    }
  }

  /**
   * Works only when getTables returns a non-empty list; otherwise the database is not touched.
   */
  private void syncServerSystems() {
    List<ConfigXmlParser.ServerConfig> server_definition_list = DatabaseManager.getTables();
    if (!EmptyCheck.isEmpty(server_definition_list)) {
      FinalDb finalDb = DatabaseManager.openFinalDb(activity);

      // 判定 config.xml 中是否有标识为默认的配置
      boolean config_xml_have_default_system = false;
      for (ConfigXmlParser.ServerConfig config : server_definition_list) {
        if ("Y".equals(config.getIsDefault())) {
          config_xml_have_default_system = true;
          break;
        }
      }

      // 判定数据库中是否有标志为默认的系统配置
      List<com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig> db_config_list = finalDb.findAllByWhere(com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig.class,
          "is_default = 'Y'");

      // config.xml 中存在默认值时，取消数据库中原有的默认值
      if (config_xml_have_default_system && !EmptyCheck.isEmpty(db_config_list)) {
        // This runs only when some config.xml entry is Y. When none is, old database defaults stay
        // here, though rows matching an entry are still rewritten below.
        for (com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig config : db_config_list) {
          config.setIsDefault("N");
          finalDb.update(config);
        }
      }

      // 遍历处理 config.xml 中的站点记录
      for (ConfigXmlParser.ServerConfig config : server_definition_list) {
        // 获取当前预配置的数据
        String config_server_name = config.getServerName();
        String config_server_ip_address = config.getIp();
        String config_server_protocol = config.getProtocol();
        String config_server_port = config.getPort();
        String config_server_root = config.getRootPath();

        // 获取当前的预配置信息
        List<com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig> server_system_list = finalDb.findAllByWhere(com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig.class, //
            "server_system_name = '" + escapeSql(config_server_name) + "' and " + //
                "server_system_ip_address = '" + escapeSql(config_server_ip_address) + "' and " + //
                "server_system_protocol = '" + escapeSql(config_server_protocol) + "' and " + //
                "server_system_port = '" + escapeSql(config_server_port) + "' and " + //
                "server_system_root = '" + escapeSql(config_server_root) + "'");

        // 记录不存在的场合
        if (EmptyCheck.isEmpty(server_system_list)) {
          // Each new entry has its own try block. A failed download, unparsable XML or a missing
          // server-version node (a null node makes getText throw) skips only that entry. Because
          // nothing is saved for it, a later sync tries it again.
          try {
            // 处理 config.xml 配置文件
            String config_file_content = PlatformHttpRequest.sendRequestToServer(config);

            // 构建新的记录数据
            com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig new_config = new com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig();
            new_config.setConfigXml(config_file_content);
            new_config.setIsDefault(config.getIsDefault());
            new_config.setIpAddress(config.getIp());
            new_config.setServerSystemName(config.getServerName());
            new_config.setProtocol(config.getProtocol());
            new_config.setRoot(config.getRootPath());
            new_config.setPort(config.getPort());

            // 读取服务器版本号
            Document document = parseXml(config_file_content);
            // The stored version is the text of the first server-version element under
            // server-base-info.
            Node nodeServerVersion = document.selectSingleNode("/by-mobileplatform/server-base-info/server-version[1]");
            new_config.setVersion(nodeServerVersion.getText());

            // 添加数据对象
            finalDb.save(new_config);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // 记录存在的场合，只更新默认值
        else {
          // Rows matching on all five fields take the entry's flag, so an N in config.xml also
          // clears a default already set on that row.
          for (com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig config_item : server_system_list) {
            // 重置默认值
            config_item.setIsDefault(config.getIsDefault());
            finalDb.update(config_item);
          }
        }
      }

    }
  }

  /**
   * 处理已超过1秒则立即发送启动页面结束命令，否则延迟1秒后发送
   * 
   * @param process_begin_time
   */
  private void ensureMinimumDuration(long process_begin_time) {
    // Example: if syncing took 300 ms, message 0 is posted 1000 ms later, about 1300 ms after the
    // start; at 1500 ms it is sent at once. The delay is a fixed second, not the remaining time.
    Long current_time = System.currentTimeMillis();
    Long process_time = current_time - process_begin_time;
    if (process_time > 1000) {
      activity.getHandler().sendEmptyMessage(0);
    } else {
      activity.getHandler().sendEmptyMessageDelayed(0, 1000);
    }
  }

  @Override
  public void run() {
    // Any exception from syncing or reloading is printed, and it ends the run before message 0 is
    // posted.
    try {
      // 记录下处理过程开始时间戳
      Long process_begin_time = System.currentTimeMillis();

      // 处理预定系统的设置处理
      activity.getHandler().sendMessage(MessageFactory.createMessage(1, "预置系统处理开始"));
      // The cache reload comes after this step so that it reads the rows just saved or updated.
      syncServerSystems();
      activity.getHandler().sendMessage(MessageFactory.createMessage(1, "预置系统处理完成"));

      // 重新将数据加载到缓冲中
      SystemConfigDataHandler.loadAll(activity);

      // 保证用户至少看1秒钟启动画面
      ensureMinimumDuration(process_begin_time);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
