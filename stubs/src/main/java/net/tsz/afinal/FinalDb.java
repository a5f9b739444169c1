// Stand-in for afinal's FinalDb (net.tsz.afinal): entity persistence over SQLite; columns are the fields' snake_case names.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> DAOS = new HashMap<>();
    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        FinalDb dao = DAOS.get(dbName);
        if (dao == null || !dao.db.isOpen()) {
            dao = new FinalDb(context, dbName);
            DAOS.put(dbName, dao);
        }
        return dao;
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    /**
     * The isDebug flag is ignored here, whereas in afinal it turns on logging of the SQL that is
     * run.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        return create(context, dbName);
    }

    public void save(Object entity) {
        db.insert(table(entity.getClass()), null, values(entity, false));
    }

    public void update(Object entity) {
        Field id = idField(entity.getClass());
        db.update(table(entity.getClass()), values(entity, true), column(id) + " = ?", new String[]{String.valueOf(get(id, entity))});
    }

    public void delete(Object entity) {
        Field id = idField(entity.getClass());
        deleteById(entity.getClass(), get(id, entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        db.delete(table(clazz), column(idField(clazz)) + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.execSQL("DELETE FROM " + table(clazz) + (isEmpty(strWhere) ? "" : " WHERE " + strWhere));
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + column(idField(clazz)) + " = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + table(clazz), null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, "SELECT * FROM " + table(clazz) + (isEmpty(strWhere) ? "" : " WHERE " + strWhere), null);
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(column(f));
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Object v = t == int.class || t == Integer.class ? (Object) c.getInt(i)
                            : t == long.class || t == Long.class ? (Object) c.getLong(i)
                            : t == double.class || t == Double.class ? (Object) c.getDouble(i)
                            : t == float.class || t == Float.class ? (Object) c.getFloat(i)
                            : t == boolean.class || t == Boolean.class ? (Object) (c.getInt(i) != 0)
                            : c.getString(i);
                    f.set(entity, v);
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private ContentValues values(Object entity, boolean withId) {
        ContentValues cv = new ContentValues();
        Field id = idField(entity.getClass());
        for (Field f : fields(entity.getClass())) {
            Object v = get(f, entity);
            if (f.equals(id) && (!withId && (v == null || (v instanceof Number && ((Number) v).longValue() == 0)))) continue;
            if (v == null) cv.putNull(column(f));
            else if (v instanceof Boolean) cv.put(column(f), (Boolean) v ? 1 : 0);
            else if (v instanceof Double || v instanceof Float) cv.put(column(f), ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(column(f), ((Number) v).longValue());
            else cv.put(column(f), v.toString());
        }
        return cv;
    }

    private String table(Class<?> clazz) {
        Table t = clazz.getAnnotation(Table.class);
        String name = t != null ? t.name() : clazz.getName().replace('.', '_');
        if (checkedTables.add(name)) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            Field id = idField(clazz);
            boolean intId = id.getType() == int.class || id.getType() == Integer.class || id.getType() == long.class || id.getType() == Long.class;
            sb.append(column(id)).append(intId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            for (Field f : fields(clazz)) {
                if (f.equals(id)) continue;
                Class<?> ty = f.getType();
                String type = ty == String.class ? "TEXT" : ty == double.class || ty == float.class || ty == Double.class || ty == Float.class ? "REAL" : "INTEGER";
                sb.append(", ").append(column(f)).append(' ').append(type);
            }
            db.execSQL(sb.append(")").toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            Class<?> t = f.getType();
            // Fields of any other type, such as java.util.Date, are skipped and never stored or
            // read, whereas afinal also maps date fields.
            if (!(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static Field idField(Class<?> clazz) {
        List<Field> fields = fields(clazz);
        for (Field f : fields) if (f.isAnnotationPresent(Id.class)) return f;
        for (Field f : fields) if (f.getName().equals("id") || f.getName().equals("_id")) return f;
        throw new IllegalArgumentException(clazz + " has no id field");
    }

    private static String column(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null && !id.column().isEmpty()) return id.column();
        // A field userName becomes the column user_name; afinal names a column after the field
        // exactly as written, or after its Property annotation, so tables written by the real
        // library would not line up with these columns.
        return f.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
