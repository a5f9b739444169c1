/*
 * Checks, inside the JpaTest base class, that the autowired repository and the Hibernate Session
 * behind its EntityManager share one persistence context. A saved note comes back as the same
 * instance from findOne, and again as the "this" entry of a Criteria page row. A native SQL query
 * gives a map keyed by column name.
 */
package example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zy.framework.core.hb.LegacyPagingSupport;
import com.zy.framework.core.hb.PagingSupport;
import d.i.a.b.test.support.JpaTest;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

/**
 * The library's JPA test base over the example's applicationContext.xml: one EntityManager per test.
 */
public class ExampleJpaTest extends JpaTest {
	@Autowired
	private ExampleNoteRepository notes;

	@Test
	public void repositoryWorksInTheBoundEntityManager() {
		ExampleNote saved = notes.save(new ExampleNote("Ferry link", "bus", 12));
		// assertSame rather than assertEquals, so a freshly loaded copy of the note would not
		// pass.
		assertSame(saved, notes.findOne(saved.getId()));
	}

	@Test
	public void hibernatePagesAndNativeQueriesGiveMapRows() {
		ExampleNote saved = notes.save(new ExampleNote("Ferry link", "bus", 12));
		// The Session is the Hibernate delegate of the repository's EntityManager, so it sees the
		// note saved on the line above.
		Session session = (Session) notes.getEntityManager().getDelegate();
		Criteria criteria = PagingSupport.setMapResultsForCriteria(session.createCriteria(ExampleNote.class).add(Restrictions.idEq(saved.getId())));
		Map<?, ?> row = (Map<?, ?>) PagingSupport.findPage(criteria, new PageRequest(0, 1)).getContent().get(0);
		assertSame(saved, row.get("this"));
		// Positional parameter 0 binds the saved id to the single ? in the SQL.
		row = (Map<?, ?>) LegacyPagingSupport.setMapResultsForQuery(session.createSQLQuery("select title from example_note where id = ?").setParameter(0, saved.getId())).uniqueResult();
		assertEquals("Ferry link", row.get("title"));
	}
}
