/*
 * Evaluates JEXL expressions through the javax.script JexlScriptEngine. Each instance owns its own
 * engine and replaces that engine's engine-scope bindings with the given map or Bindings, so
 * variables in an expression resolve against them. The static evaluate helpers build a new
 * evaluator for each call. eval logs a ScriptException and returns null, so null can mean either a
 * failure or a null result.
 */
package com.zy.framework.core.utils;

import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

import org.apache.commons.jexl2.scripting.JexlScriptEngine;

import logging.AppLogger;
import logging.LoggerFactory2;

public class ScriptEvaluator {
	
	private static int engineScope=ScriptContext.ENGINE_SCOPE;
	private static AppLogger LOG=LoggerFactory2.getLogger(ScriptEvaluator.class);
	private JexlScriptEngine engine=null;	
	public ScriptEvaluator(Map map){
		engine=new JexlScriptEngine();
		// SimpleBindings is backed by the given map, so later put calls write into the caller's
		// map.
		swapBindings(new SimpleBindings(map));
	}
	public ScriptEvaluator(Bindings bindings){
		engine=new JexlScriptEngine();
		swapBindings(bindings);
	}
	
	public static Object evaluate(Map map, String exp){
		ScriptEvaluator se=new ScriptEvaluator(map);
		return se.eval(exp);
	}
	
	public static Object evaluate(Bindings bindings, String exp){
		ScriptEvaluator se=new ScriptEvaluator(bindings);
		return se.eval(exp);
	}	
	
	/**
	 * Adds three helper objects under fixed names to the engine-scope bindings of the given
	 * engine. The constructors do not call it, so callers must apply it themselves.
	 */
	public static void registerTools(JexlScriptEngine jexlEngine){
		Bindings bindings=jexlEngine.getBindings(engineScope);
		bindings.put("ArrayTool", new ArrayTool());
		bindings.put("FileTool", new CommonUtils());
		bindings.put("StringTool", new NumberUtils());
	}
	public Object eval(String exp){
		Object resultObject=null;
		try {
			resultObject=engine.eval(exp);
		} catch (ScriptException e) {
			LOG.error(e.getMessage(), e);
			resultObject=null;
		}
		return resultObject;
	}
	public Bindings getBindings() {
		return engine.getBindings(engineScope);
	}
	public JexlScriptEngine getEngine() {
		return engine;
	}
	
	public void put(String name, Object value){
		// Writes into the current engine-scope bindings, which are the swapped-in ones.
		engine.put(name, value);
	}
	
	public Bindings swapBindings(Bindings newbinding) {
		Bindings bindings=engine.getBindings(engineScope);
		// A null argument keeps the current bindings; either way, the bindings in place before the
		// call are returned.
		if(newbinding!=null) engine.setBindings(newbinding, engineScope);
		return bindings;
	}
	
}
