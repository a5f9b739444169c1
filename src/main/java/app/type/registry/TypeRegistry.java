/*
 * Maps type names to shared TypeHandler instances, and the static block fills the map once with
 * the common Java value types. Each type is registered under its fully qualified name and under
 * short spellings. Lookups are exact, case-sensitive map gets.
 */
package app.type.registry;

import app.type.handler.BigDecimalHandler;
import app.type.handler.BigIntegerHandler;
import app.type.handler.BooleanHandler;
import app.type.handler.BooleanPrimitiveHandler;
import app.type.handler.DateHandler;
import app.type.handler.DoubleHandler;
import app.type.handler.DoublePrimitiveHandler;
import app.type.handler.FloatHandler;
import app.type.handler.FloatPrimitiveHandler;
import app.type.handler.IntegerHandler;
import app.type.handler.IntegerPrimitiveHandler;
import app.type.handler.LongHandler;
import app.type.handler.LongPrimitiveHandler;
import app.type.handler.SqlDateHandler;
import app.type.handler.StringHandler;
import app.type.handler.TimestampHandler;

import java.util.HashMap;
import java.util.Map;

public class TypeRegistry
{
	/**
	 * Declared before the static block, so it is already built when the block registers into it.
	 */
	public static TypeRegistry INSTANCE = new TypeRegistry();
	/**
	 * The key is the type name as written in configuration, and the same handler object may sit
	 * under several keys.
	 */
	public Map<String,TypeHandler> handlers = new HashMap<String,TypeHandler>();
	
	/**
	 * Returns null for an unregistered name, and findHandler behaves the same way.
	 */
	public TypeHandler getHandler(String type)
	{
		return this.handlers.get(type);
	}
	
	
	
	public TypeHandler findHandler(String type)
	{
		return this.handlers.get(type);
	}	
	
	
	/**
	 * Checks only the key, so it returns true even when a null handler was registered.
	 */
	public boolean hasHandler(String type)
	{
		return this.handlers.containsKey(type);
	}	
	
	/**
	 * A repeated name replaces the earlier handler.
	 */
	public void registerHandler(String type, TypeHandler handler)
	{
		handlers.put(type, handler);
	}	
	
	/**
	 * Removes by name alone and does not consult the handler argument.
	 */
	public void unregisterHandler(String type, TypeHandler handler)
	{
		handlers.remove(type);
	}	
	
	static
	{
		
		// One instance per type is shared by all of its aliases, so its default value is shared
		// too.
		StringHandler stringHandler = new StringHandler();
		DoubleHandler doubleHandler = new DoubleHandler();
		DoublePrimitiveHandler doublePrimitiveHandler = new DoublePrimitiveHandler();
		LongHandler longHandler = new LongHandler();
		LongPrimitiveHandler longPrimitiveHandler = new LongPrimitiveHandler();
		FloatHandler floatHandler = new FloatHandler();
		FloatPrimitiveHandler floatPrimitiveHandler = new FloatPrimitiveHandler();
		IntegerHandler integerHandler = new IntegerHandler();
		IntegerPrimitiveHandler integerPrimitiveHandler = new IntegerPrimitiveHandler();
		BooleanHandler booleanHandler = new BooleanHandler();
		BooleanPrimitiveHandler booleanPrimitiveHandler = new BooleanPrimitiveHandler();
		DateHandler dateHandler = new DateHandler();
		SqlDateHandler sqlDateHandler = new SqlDateHandler();
		TimestampHandler timestampHandler = new TimestampHandler();
		BigIntegerHandler bigIntegerHandler = new BigIntegerHandler();
		BigDecimalHandler bigDecimalHandler = new BigDecimalHandler();
		INSTANCE.registerHandler("java.lang.String", stringHandler);
		INSTANCE.registerHandler("String", stringHandler);
		INSTANCE.registerHandler("string", stringHandler);
		INSTANCE.registerHandler("java.lang.Double", doubleHandler);
		INSTANCE.registerHandler("Double", doubleHandler);
		// Lower-case primitive names map to the primitive handlers, whose defaults are zero or
		// FALSE, while the boxed names default to null. For example, "double" falls back to 0.0
		// where "Double" falls back to null.
		INSTANCE.registerHandler("double", doublePrimitiveHandler);
		INSTANCE.registerHandler("java.lang.Float", floatHandler);
		INSTANCE.registerHandler("Float", floatHandler);
		INSTANCE.registerHandler("float", floatPrimitiveHandler);
		INSTANCE.registerHandler("java.lang.Long", longHandler);
		INSTANCE.registerHandler("Long", longHandler);
		INSTANCE.registerHandler("long", longPrimitiveHandler);
		INSTANCE.registerHandler("java.lang.Integer", integerHandler);
		INSTANCE.registerHandler("Integer", integerHandler);
		INSTANCE.registerHandler("int", integerPrimitiveHandler);
		INSTANCE.registerHandler("java.lang.Boolean", booleanHandler);
		INSTANCE.registerHandler("Boolean", booleanHandler);
		INSTANCE.registerHandler("boolean", booleanPrimitiveHandler);
		INSTANCE.registerHandler("java.util.Date", dateHandler);
		INSTANCE.registerHandler("Date", dateHandler);
		// Lower-case "date" means java.util.Date, not java.sql.Date, which is registered only
		// under its full name.
		INSTANCE.registerHandler("date", dateHandler);
		INSTANCE.registerHandler("java.sql.Date", sqlDateHandler);
		INSTANCE.registerHandler("java.sql.Timestamp", timestampHandler);
		INSTANCE.registerHandler("Timestamp", timestampHandler);
		INSTANCE.registerHandler("timestamp", timestampHandler);
		INSTANCE.registerHandler("java.math.BigInteger", bigIntegerHandler);
		INSTANCE.registerHandler("BigInteger", bigIntegerHandler);
		// The lower-case "biginteger" and "bigdecimal" are plain aliases of the object handlers
		// and keep null defaults.
		INSTANCE.registerHandler("biginteger", bigIntegerHandler);
		INSTANCE.registerHandler("java.math.BigDecimal", bigDecimalHandler);
		INSTANCE.registerHandler("BigDecimal", bigDecimalHandler);
		INSTANCE.registerHandler("bigdecimal", bigDecimalHandler);
	}
}
