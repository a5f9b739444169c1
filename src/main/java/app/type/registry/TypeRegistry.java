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
	 * Must stay above the static block. Static initialisers run in text order, and the block
	 * registers into INSTANCE.
	 */
	public static TypeRegistry INSTANCE = new TypeRegistry();
	/**
	 * Keys are case-sensitive type names. Several aliases share one handler instance, so a handler
	 * keeps no per-call state.
	 */
	public Map<String,TypeHandler> handlers = new HashMap<String,TypeHandler>();
	
	public TypeHandler getHandler(String type)
	{
		return this.handlers.get(type);
	}
	
	
	
	/**
	 * Same lookup as getHandler; both return null for an unknown name.
	 */
	public TypeHandler findHandler(String type)
	{
		return this.handlers.get(type);
	}	
	
	
	public boolean hasHandler(String type)
	{
		return this.handlers.containsKey(type);
	}	
	
	/**
	 * A later registration under the same name replaces the earlier one.
	 */
	public void registerHandler(String type, TypeHandler handler)
	{
		handlers.put(type, handler);
	}	
	
	public void unregisterHandler(String type, TypeHandler handler)
	{
		handlers.remove(type);
	}	
	
	static
	{
		
		StringHandler StringHandler_ = new StringHandler();
		DoubleHandler doubleHandler__ = new DoubleHandler();
		DoublePrimitiveHandler DoublePrimitiveHandler_ = new DoublePrimitiveHandler();
		LongHandler longHandler__ = new LongHandler();
		LongPrimitiveHandler LongPrimitiveHandler_ = new LongPrimitiveHandler();
		FloatHandler FloatHandler_ = new FloatHandler();
		FloatPrimitiveHandler floatPrimitiveHandler__ = new FloatPrimitiveHandler();
		IntegerHandler IntegerHandler_ = new IntegerHandler();
		IntegerPrimitiveHandler integerPrimitiveHandler__ = new IntegerPrimitiveHandler();
		BooleanHandler BooleanHandler_ = new BooleanHandler();
		BooleanPrimitiveHandler booleanPrimitiveHandler__ = new BooleanPrimitiveHandler();
		DateHandler DateHandler_ = new DateHandler();
		SqlDateHandler SqlDateHandler_ = new SqlDateHandler();
		TimestampHandler TimestampHandler_ = new TimestampHandler();
		BigIntegerHandler BigIntegerHandler_ = new BigIntegerHandler();
		BigDecimalHandler BigDecimalHandler_ = new BigDecimalHandler();
		INSTANCE.registerHandler("java.lang.String", StringHandler_);
		INSTANCE.registerHandler("String", StringHandler_);
		// Lowercase "string" is only an alias, not a primitive, so it shares the nullable handler.
		INSTANCE.registerHandler("string", StringHandler_);
		INSTANCE.registerHandler("java.lang.Double", doubleHandler__);
		INSTANCE.registerHandler("Double", doubleHandler__);
		// Lowercase primitive names map to handlers whose fallback is 0 or false, not null. For
		// example "double" falls back to 0.0, while "Double" falls back to null.
		INSTANCE.registerHandler("double", DoublePrimitiveHandler_);
		INSTANCE.registerHandler("java.lang.Float", FloatHandler_);
		INSTANCE.registerHandler("Float", FloatHandler_);
		INSTANCE.registerHandler("float", floatPrimitiveHandler__);
		INSTANCE.registerHandler("java.lang.Long", longHandler__);
		INSTANCE.registerHandler("Long", longHandler__);
		INSTANCE.registerHandler("long", LongPrimitiveHandler_);
		INSTANCE.registerHandler("java.lang.Integer", IntegerHandler_);
		INSTANCE.registerHandler("Integer", IntegerHandler_);
		INSTANCE.registerHandler("int", integerPrimitiveHandler__);
		INSTANCE.registerHandler("java.lang.Boolean", BooleanHandler_);
		INSTANCE.registerHandler("Boolean", BooleanHandler_);
		INSTANCE.registerHandler("boolean", booleanPrimitiveHandler__);
		INSTANCE.registerHandler("java.util.Date", DateHandler_);
		INSTANCE.registerHandler("Date", DateHandler_);
		// "Date" and "date" give java.util.Date. java.sql.Date is reachable only by its full name.
		INSTANCE.registerHandler("date", DateHandler_);
		INSTANCE.registerHandler("java.sql.Date", SqlDateHandler_);
		INSTANCE.registerHandler("java.sql.Timestamp", TimestampHandler_);
		INSTANCE.registerHandler("Timestamp", TimestampHandler_);
		INSTANCE.registerHandler("timestamp", TimestampHandler_);
		INSTANCE.registerHandler("java.math.BigInteger", BigIntegerHandler_);
		INSTANCE.registerHandler("BigInteger", BigIntegerHandler_);
		INSTANCE.registerHandler("biginteger", BigIntegerHandler_);
		INSTANCE.registerHandler("java.math.BigDecimal", BigDecimalHandler_);
		INSTANCE.registerHandler("BigDecimal", BigDecimalHandler_);
		INSTANCE.registerHandler("bigdecimal", BigDecimalHandler_);
	}
}
