/*
 * Pins down, one rule per test, the behaviour the jobs rest on, calling library classes directly
 * without a running host. The rules cover lenient request-parameter and string conversion, date
 * checks, type handlers, JSON reads, upload tokens and multipart parsing, SQL dialects and
 * builders, URL resolution, class scanning, tree search and query references. Apart from the
 * shared TypeRegistry instance, each test builds its own objects, so the tests share no state.
 */
package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.format.conversion.StringAwareConversionService;
import app.scan.classes.ClassScanner;
import app.scan.classes.ClassVisitor;
import app.type.registry.TypeRegistry;
import app.web.base.UploadHandler;
import app.web.response.ApiResult;
import com.zy.framework.core.base.TreeNode;
import com.zy.framework.core.content.cfg.QueryConfigLoader;
import com.zy.framework.core.content.cfg.QueryConfigRegistry;
import com.zy.framework.core.dao.SqlBuilder;
import com.zy.framework.core.dao.SqlBuilder2;
import com.zy.framework.core.dao.jdbc.JdbcTemplateFactory;
import com.zy.framework.core.utils.DateUtil2;
import com.zy.framework.core.utils.JsonPathReader;
import com.zy.framework.core.utils.RequestUtils;
import com.zy.framework.core.utils.UrlUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Rules the jobs rest on: value conversion, upload tokens, paging dialects, url joining, tree walks.
 */
public class FrameworkRulesTest {

	@Test
	public void requestParametersConvertLeniently() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("agree", "yes");
		req.addParameter("off", "0");
		req.addParameter("blank", "  ");
		req.addParameter("price", " 12.50 ");
		req.addParameter("bad", "x");
		req.addParameter("day", "2024-05-01 08:30:00");
		// "yes" reads as true and "0" as false, whatever the default.
		assertTrue(RequestUtils.getBoolean(req, "agree", false));
		assertFalse(RequestUtils.getBoolean(req, "off", true));
		// A blank value counts as absent, so the default true comes back.
		assertTrue(RequestUtils.getBoolean(req, "blank", true));
		// The surrounding spaces are trimmed before parsing, giving 12.5.
		assertEquals(12.5, RequestUtils.getDouble(req, "price", 0), 0);
		// Text that does not parse falls back to the default, 3.
		assertEquals(3.0, RequestUtils.getDouble(req, "bad", 3), 0);
		// The value parsed from the day parameter formats back to the same text.
		assertEquals("2024-05-01 08:30:00", DateUtil2.formatDateTime(RequestUtils.getDate(req, "day", null)));
	}

	@Test
	public void aDateWrittenWithSlashesIsNotValid() {
		// Slashes are not an accepted separator: parseDate gives null and isValidDate agrees.
		assertNull(DateUtil2.parseDate("2024/05/01"));
		assertFalse(DateUtil2.isValidDate("2024/05/01"));
	}

	@Test
	public void stringBooleansConvertOrFail() {
		StringAwareConversionService service = new StringAwareConversionService();
		// Case does not matter for the words, as "On" shows.
		assertEquals(Boolean.TRUE, service.convert("On", Boolean.class));
		assertEquals(Boolean.FALSE, service.convert("no", Boolean.class));
		try {
			service.convert("perhaps", Boolean.class);
			// AssertionError is an Error, not an Exception, so the catch below does not swallow it
			// and the test fails if convert returns.
			throw new AssertionError("perhaps was read as a boolean");
		} catch (Exception expected) {
		}
	}

	@Test
	public void typeHandlersUseTheirDefaults() {
		assertEquals(42, TypeRegistry.INSTANCE.getHandler("int").convert("42"));
		// The primitive name double falls back to 0.0 for text that does not parse.
		assertEquals(0.0, TypeRegistry.INSTANCE.getHandler("double").convert("x"));
		// The wrapper type Double gives null for the same text, and convertWithDefault returns the
		// 7L it was given.
		assertNull(TypeRegistry.INSTANCE.getHandler("Double").convert("x"));
		assertEquals(7L, TypeRegistry.INSTANCE.getHandler("java.lang.Long").convertWithDefault("x", 7L));
	}

	@Test
	public void jsonNumbersLeftEmptyReadAsMissing() {
		JsonPathReader order = new JsonPathReader("{\"order\":{\"seats\":\"\",\"paid\":\"\"}}");
		// An empty string where a number is expected reads as -1, both through the dotted path and
		// through the static getLong on the nested object; an empty boolean reads as false.
		assertEquals(-1, order.getInt("order.seats"));
		assertEquals(-1L, JsonPathReader.getLong(order.getObject("order"), "seats"));
		assertFalse(order.getBoolean("order.paid"));
	}

	@Test
	public void uploadTokensOpenOnlyUnderTheirOwnKey() {
		UploadHandler handler = new UploadHandler();
		// Only the img type is configured here, with jpg and png as its allowed extensions.
		handler.setAllowedTypes("img", "jpg,png");
		String token = handler.createToken("img");
		MockHttpServletRequest plain = new MockHttpServletRequest("POST", "/upload");
		// A good token on a request that is not multipart gets the not-an-upload message rather
		// than the expiry one.
		assertEquals("非文件上传请求", handler.handleUpload(plain, token, null).getMessage());
		// A second handler does not accept the first handler's token and answers with the expiry
		// message, so each token opens only under the key of the handler that made it.
		assertEquals("上传地址过期,请刷新后重试", new UploadHandler().handleUpload(plain, token, null).getMessage());
		// A plain type:timestamp string is not a token this handler made, so no type is extracted.
		assertNull(handler.extractTokenType("img:" + (System.currentTimeMillis() - 1)));
	}

	@Test
	public void pagingDialectsWriteTheirDatabasesSql() {
		// SQL Server has no LIMIT, so the limit wraps the query as a subselect under TOP (10).
		assertEquals("select top (10) * from (select a from t) limit_temp", new JdbcTemplateFactory(null, "sqlserver").getDialect().limitSql("select a from t", 10));
		// Counting wraps the query as a subselect too, named count_temp.
		assertEquals("select count(*) from (select a from t) count_temp", new JdbcTemplateFactory(null, "sqlserver").getDialect().countSql("select a from t"));
		// MySQL paging writes offset 20 and row count 10 as the LIMIT pair 20,10.
		assertTrue(new JdbcTemplateFactory(null, "mysql").getDialect().pageSql("select a from t", 20, 10).contains("20,10"));
	}

	@Test
	public void sqlBuilderJoinsColumnsNamedLikeOperatorsAndTakesMoreParameters() {
		// LinkedHashMap keeps insertion order, so the conditions are appended in that order.
		Map<String, Object> where = new LinkedHashMap<String, Object>();
		where.put("order_no=?", "A1");
		where.put("or seats>?", 40);
		// Keys are SQL fragments carrying their own ?; order_no begins with the letters or yet
		// still gets "and" after "where 1=1", while "or seats>?" keeps its own connective.
		SqlBuilder2 sql = SqlBuilder.buildSelectWhereLogical("select * from t", where);
		assertEquals("select * from t where 1=1 and order_no=? or seats>? ", sql.toSql());
		// appendWithParam adds the fragment and its value after the two from the map, giving three
		// parameters in order.
		sql.appendWithParam("and category=?", "coach");
		assertEquals(Arrays.<Object> asList("A1", 40, "coach"), Arrays.asList(sql.getParams()));
	}

	@Test
	public void relativeUrlsResolveAgainstThePage() {
		// ../ climbs out of b to a, ./ stays in b, and a leading / goes to the host root.
		assertEquals("http://h/a/d.html", UrlUtils.resolveUrl("http://h/a/b/c.html", "../d.html"));
		assertEquals("http://h/a/b/d.html", UrlUtils.resolveUrl("http://h/a/b/c.html", "./d.html"));
		assertEquals("http://h/x", UrlUtils.resolveUrl("http://h/a/b/c.html", "/x"));
	}

	@Test
	public void classScannerHandsEachClassOfThePackagesToItsVisitors() throws Exception {
		final List<String> seen = new ArrayList<String>();
		ClassScanner scanner = new ClassScanner();
		// Two comma-separated base packages; classes outside them are not visited.
		scanner.setBasePackages("example.framework,validation");
		scanner.addVisitor(new ClassVisitor() {
			public void visit(Class<?> cls) {
				seen.add(cls.getName());
			}
		});
		// The scan runs when afterPropertiesSet is called, and each visitor added before it sees
		// every class found.
		scanner.afterPropertiesSet();
		assertTrue(seen.toString(), seen.contains(ExampleNote.class.getName()));
		assertTrue(seen.toString(), seen.contains("validation.Email2"));
		// velocity.MapResourceLoader lies outside both packages, so it is not seen.
		assertFalse(seen.toString(), seen.contains("velocity.MapResourceLoader"));
	}

	@Test
	public void treeSearchIsShallowOrDeep() {
		TreeNode<String> root = new TreeNode<String>("root");
		TreeNode<String> coach = new TreeNode<String>("coach");
		root.addChild(coach);
		coach.addChild(new TreeNode<String>("night"));
		TreeNode.NodeFilter<String> night = new TreeNode.NodeFilter<String>() {
			public boolean accept(TreeNode<String> node) {
				return "night".equals(node.getData());
			}
		};
		// The search with false does not reach night, a grandchild of root; with true it does.
		assertNull(root.findFirst(night, false));
		assertEquals("night", root.findFirst(night, true).getData());
		// An accept-all filter in a deep search counts 2 nodes, one fewer than the three in the
		// tree.
		assertEquals(2, root.findAll(new TreeNode.NodeFilter<String>() {
			public boolean accept(TreeNode<String> node) {
				return true;
			}
		}, true).size());
	}

	@Test
	public void queryRefsBelongToTheQueryThatHoldsThem() throws Exception {
		QueryConfigLoader loader = new QueryConfigLoader();
		// same holds only a queryref to all; outer has its own sql and a next query that holds a
		// queryref and a next query of its own.
		loader.load(new ByteArrayInputStream(("<queries><query name=\"all\"><sql>select 1</sql></query>"
				+ "<query name=\"same\"><queryref name=\"all\"/></query>"
				+ "<query name=\"outer\"><sql>select 2</sql><next><query><queryref name=\"all\"/>"
				+ "<next><query><sql>select 3</sql></query></next></query></next></query></queries>").getBytes("UTF-8")));
		QueryConfigRegistry registry = loader.getQueryRegistry();
		// The reference resolves inside the query that holds it, so same gets the sql of all.
		assertEquals("select 1", registry.getQuery("same").getSql());
		assertEquals("select 2", registry.getQuery("outer").getSql());
		// outer keeps select 2 and exactly one child, though that child's queryref points to all.
		assertEquals(1, registry.getQuery("outer").getChildren().size());
	}

	@Test
	public void uploadTakesTextFieldsBesideItsFiles() throws Exception {
		UploadHandler handler = new UploadHandler();
		// csv is the allowed type for timetable, so lines.csv is accepted.
		handler.setAllowedTypes("timetable", "csv");
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/upload");
		// The boundary b matches the --b delimiters in the body, and the closing --b-- ends the
		// multipart.
		req.setContentType("multipart/form-data; boundary=b");
		req.setContent(("--b\r\nContent-Disposition: form-data; name=\"line\"\r\n\r\nNight line\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"lines.csv\"\r\n\r\nNight line,32\r\n--b--\r\n").getBytes("UTF-8"));
		// The callback sees two entries, the text field line and the file field, so text fields
		// come through beside the files.
		assertEquals("received 2", handler.handleUpload(req, handler.createToken("timetable"), new UploadHandler.UploadCallback() {
			public ApiResult handleFiles(Map<String, List<FileItem>> itemMap) {
				return ApiResult.successWith("received " + itemMap.size());
			}
		}).getMessage());
	}
}
