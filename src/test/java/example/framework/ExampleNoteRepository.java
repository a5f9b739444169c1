/*
 * Repository for ExampleNote rows, keyed by their String id.
 */
package example.framework;

import com.zy.framework.core.dao.JpaRepositoryBase;

public interface ExampleNoteRepository extends JpaRepositoryBase<ExampleNote, String> {
}
