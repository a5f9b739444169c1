package example.framework;

import static org.junit.Assert.assertSame;

import d.i.a.b.test.support.JpaTest;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The library's JPA test base over the example's applicationContext.xml: one EntityManager per test.
 */
public class ExampleJpaTest extends JpaTest {
	@Autowired
	private ExampleNoteRepository notes;

	@Test
	public void repositoryWorksInTheBoundEntityManager() {
		ExampleNote saved = notes.save(new ExampleNote("Ferry link", "bus", 12));
		assertSame(saved, notes.findOne(saved.getId()));
	}
}
