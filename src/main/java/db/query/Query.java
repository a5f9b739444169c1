package db.query;

import app.db.Query2;

/**
 * A query entry that the content loader binds by bean reference.
 */
public interface Query extends Query2 {
}
