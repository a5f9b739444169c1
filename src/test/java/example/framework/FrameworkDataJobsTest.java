/*
 * Exercises the Spring-wired data jobs against the running host: query-XML files in two versions,
 * the custom repository's native SQL and paging, the CRUD service, the UUID id generator,
 * FreeMarker and Velocity templates, a Quartz job and a template method call. The host starts once
 * for the class. Before each test, seed() resets the table to two coach notes with 40 and 32 seats
 * and one bus note with 60, so the counts and sums below hold in any test order. JUnit makes a new
 * instance for each test, so params starts empty every time.
 */
package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.db.DataAccess;
import app.spring.context.SpringBeanHolder;
import app.template.TemplateEngine2;
import app.template.TemplateFileWriter;
import com.zy.framework.core.dao.SqlBuilder2;
import com.zy.framework.core.service.CrudService;
import db.content.ContentManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

/**
 * The Spring-side jobs through the beans the example's applicationContext.xml wires (MariaDB).
 */
public class FrameworkDataJobsTest {
	private final Map<String, Object> params = new HashMap<String, Object>();

	@BeforeClass
	public static void host() throws Exception {
		// Starts the host once for the whole class; each bean() lookup needs the context it brings
		// up.
		ExampleHost.start();
	}

	@Before
	public void seed() {
		// Several tests change seats or add notes, so every test starts again from the same three
		// rows.
		FrameworkExample.seed();
	}

	/**
	 * Looks a bean up by type in the host's default Spring context, which host() has already
	 * started.
	 */
	static <T> T bean(Class<T> type) {
		return SpringBeanHolder.getDefaultInstance().getBean2(type);
	}

	@Test
	public void queryXmlV1UpdatesAndSelectsWithDefaults() {
		DataAccess v1 = bean(DataAccess.class);
		params.put("category", "coach");
		params.put("extra", 2);
		// extra=2 raises both coach notes, 40 to 42 and 32 to 34, so the update reports 2 rows.
		assertEquals(2, v1.update("addSeats", "result", params));
		params.remove("extra");
		// Without extra the query's default applies; the final 43 and 35 checked below show it
		// adds 1 (40+2+1, 32+2+1).
		assertEquals(2, v1.update("addSeats", "result", params));
		List<Map<String, Object>> rows = v1.query("notesByCategory", "result", params);
		assertEquals("Airport express", rows.get(0).get("title"));
		assertEquals(43, ((Number) rows.get(0).get("seats")).intValue());
		assertEquals(35, ((Number) rows.get(1).get("seats")).intValue());
	}

	@Test
	public void queryXmlV1NestedQueryReadsTheParentRow() {
		params.put("title", "Night line");
		// The siblings result for the parent row Night line holds just Airport express, the other
		// coach note.
		List<Map<String, Object>> siblings = bean(DataAccess.class).query("noteWithSiblings", "siblings", params);
		assertEquals(1, siblings.size());
		assertEquals("Airport express", siblings.get(0).get("title"));
	}

	@Test
	public void queryXmlV2SelectsWithFormattedParameter() {
		ContentManager v2 = bean(ContentManager.class);
		params.put("title", "line");
		// Of the three seeded titles only Night line contains "line", and findNotes returns that
		// one row.
		List<Map<String, Object>> rows = v2.queryListById("findNotes", params);
		assertEquals(1, rows.size());
		assertEquals("Night line", rows.get(0).get("title"));
		// countNotes gives 3, the whole table, with the same parameters.
		assertEquals(3, ((Number) v2.queryListById("countNotes", params).get(0).get("n")).intValue());
	}

	@Test
	public void queryXmlV2ReloadsItsChangedFile() throws Exception {
		ContentManager v2 = bean(ContentManager.class);
		// getFile needs the configured location to resolve to a file on disk, since the test
		// rewrites that file.
		File file = v2.getConfigLocation().getFile();
		// The original bytes are kept so that the finally block can put the file back for later
		// tests.
		byte[] original = Files.readAllBytes(file.toPath());
		try {
			String added = "<query name=\"seatsOf\"><sql>select sum(seats) s from example_note where category = ?</sql>"
					+ "<parameters><parameter value=\"category\" type=\"java.lang.String\"/></parameters></query></queries>";
			// Adds the seatsOf query by replacing the closing </queries> tag with the new query
			// followed by that tag.
			Files.write(file.toPath(), new String(original, "UTF-8").replace("</queries>", added).getBytes("UTF-8"));
			// Moves the modification time 2000 ms ahead so the file counts as changed even if the
			// write kept the old timestamp.
			file.setLastModified(file.lastModified() + 2000);
			params.put("category", "coach");
			// The coach seats sum to 40 + 32 = 72 on the freshly seeded table.
			assertEquals(72, ((Number) v2.queryListById("seatsOf", params).get(0).get("s")).intValue());
		} finally {
			Files.write(file.toPath(), original);
			// Bumping the time again marks the restored file as changed as well, so later reads go
			// back to the original queries.
			file.setLastModified(file.lastModified() + 4000);
		}
	}

	@Test
	public void customRepositoryPagesNativeSqlAndSpecifications() {
		ExampleNoteRepository notes = bean(ExampleNoteRepository.class);
		// PageRequest(1, 2) is the second page of size 2; sorted by title the rows are Airport
		// express, Harbour loop and Night line, so this page holds only Night line while the total
		// stays 3.
		Page<Map<String, Object>> page = notes.execNativeMapSQL2(new PageRequest(1, 2), "select title from example_note order by title");
		assertEquals(3, page.getTotalElements());
		assertEquals(Arrays.asList("Night line"), Arrays.asList(page.getContent().get(0).get("title")));
		// findAll with a field name and a value counts the two coach notes.
		assertEquals(2, notes.findAll(new PageRequest(0, 5), "category", "coach").getTotalElements());
	}

	@Test
	public void anEmptyInListSelectsNoNote() {
		SqlBuilder2 sql = new SqlBuilder2("select title from example_note where ");
		// An empty array is given for the IN list; the built SQL still runs and matches no row.
		sql.appendIn("category in (?)", new String[0]);
		assertEquals(0, bean(ExampleNoteRepository.class).execNativeMapSQL2(sql.toSql(), sql.getParams()).size());
	}

	@Test
	public void aNativeSelectWithoutConditionsListsEveryNote() {
		// An empty parameter map adds no condition, so all three notes are counted.
		Page<Map<String, Object>> page = bean(ExampleNoteRepository.class).selectNative(new PageRequest(0, 5), "select title from example_note", new HashMap<String, Object>());
		assertEquals(3, page.getTotalElements());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void crudServiceMergesAndCountsByField() {
		// CrudService is fetched as a raw type, hence the unchecked suppression on this method.
		CrudService<ExampleNote, String> crud = bean(CrudService.class);
		List<ExampleNote> coaches = crud.findAll("category", "coach");
		assertEquals(2, coaches.size());
		for (ExampleNote note : coaches)
			note.setSeats(1);
		// mergeAll writes both changed notes back, so two notes now have 1 seat while the table
		// still holds 3.
		crud.mergeAll(coaches);
		assertEquals(2, crud.count("seats", 1));
		assertEquals(3, crud.countAll());
	}

	@Test
	public void uuidGeneratorFillsOnlyMissingIds() {
		ExampleNoteRepository notes = bean(ExampleNoteRepository.class);
		String id = notes.save(new ExampleNote("Shuttle", "bus", 20)).getId();
		// Parsing with UUID.fromString and printing again gives back the same text only for a
		// canonical UUID string.
		assertEquals(id, UUID.fromString(id).toString());
		ExampleNote preset = new ExampleNote("Charter", "coach", 50);
		// A preset id is kept on save, so findOne finds the note under that id.
		preset.setId("charter-1");
		notes.save(preset);
		assertEquals("Charter", notes.findOne("charter-1").getTitle());
	}

	@Test
	public void templatesRender() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("passenger", "Li Lei");
		data.put("legs", Arrays.asList("Shenzhen", "Guangzhou"));
		data.put("code", "SZX-CAN-0815");
		assertEquals("Ticket for Li Lei: Shenzhen -> Guangzhou\nRoute SZX-CAN\n", bean(TemplateEngine2.class).renderTemplate("ticket.ftl", data));
		// TemplateFileWriter on the same templates directory leaves ${passenger} and ${leg} as
		// they are, unlike the engine bean above.
		assertEquals("Ticket for ${passenger}: ${leg} -> ${leg}\nRoute SZX-CAN\n", new TemplateFileWriter("src/test/webapp/WEB-INF/templates").render("ticket.ftl", data));
		// The string resource is registered before the engine asks for it by the name seat.
		velocity.MapResourceLoader.addStringResource("seat", "Seat $seat");
		velocity.TemplateEngine2 engine = bean(velocity.TemplateEngine2.class);
		assertEquals("Seat 12A", velocity.TemplateEngine2.mergeToString(engine.getTemplate("seat"), velocity.TemplateEngine2.newContext("seat", "12A")));
	}

	@Test
	public void quartzRunsTheJobAsASpringBean() throws Exception {
		// Fires the countNotes job at once instead of waiting for its schedule; the job runs on a
		// scheduler thread.
		bean(Scheduler.class).triggerJob(new JobKey("countNotes"));
		// The wait is capped at 10 seconds, so a job that never runs ends the test in a failed
		// assertion instead of hanging.
		assertTrue(ExampleJob.FIRED.await(10, TimeUnit.SECONDS));
		// lastCount holds the job's count of the three seeded notes.
		assertEquals(3, ((Number) ExampleJob.lastCount).intValue());
	}

	@Test
	public void contextParamsBecomeSystemProperties() {
		// The host puts a web.xml context parameter into the system properties when it starts.
		assertEquals("hello from web.xml", System.getProperty("example.greeting"));
	}

	@Test
	public void templateMethodCallsTakeNumbers() throws Exception {
		TemplateEngine2 engine = bean(TemplateEngine2.class);
		params.put("seats", 40);
		// The callmethod tag calls the named static method with the seats value from params, and
		// 40 comes out as "40".
		assertEquals("Seats 40", TemplateEngine2.processToString(engine.newTemplate("Seats <@callmethod clazz=\"com.zy.framework.core.utils.NumberUtils\" method=\"asString\" p1=seats p2=\"\"/>"), params));
	}
}
