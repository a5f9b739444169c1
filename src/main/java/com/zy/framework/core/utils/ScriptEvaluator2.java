/*
 * Runs script text against named variables using a JSR-223 engine looked up by the name
 * "javascript". Each evaluator builds its own engine and installs the given bindings as engine
 * scope, so scripts read and write those variables directly. Script errors are logged and returned
 * as null instead of thrown.
 */
package com.zy.framework.core.utils;

import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

import logging.AppLogger;
import logging.LoggerFactory2;

public class ScriptEvaluator2 {

	private static AppLogger LOG = LoggerFactory2.getLogger(ScriptEvaluator2.class);
	private static String LANGUAGE = "javascript";
	private static int BINDINGS_SCOPE = ScriptContext.ENGINE_SCOPE;

	private ScriptEngine engine = null;

	/**
	 * SimpleBindings wraps the given map itself, so variables a script assigns end up in the
	 * caller's map.
	 */
	public static Object evaluate(Map<String, Object> items, String expressions, String calcType) {
		Bindings bindings = new SimpleBindings(items);
		return evalWithBindings(bindings, expressions, calcType);
	}

	/**
	 * The second script runs on the same engine after the first, so it sees variables the first
	 * set. For example, "x=a+b" then "x*2" returns (a+b)*2. A null or empty calcType keeps the
	 * first result.
	 */
	public static Object evalWithBindings(Bindings bindings, String expressions, String calcType) {
		ScriptEvaluator2 evaluator = new ScriptEvaluator2(bindings);
		Object result = evaluator.evalScript(expressions);
		if (calcType != null && calcType.length() >= 1) {
			result = evaluator.evalScript(calcType);
		}
		return result;
	}

	public ScriptEvaluator2(Bindings items) {
		ScriptEngineManager manager = new ScriptEngineManager();
		this.engine = manager.getEngineByName(LANGUAGE);
		this.engine.setBindings(items, BINDINGS_SCOPE);
	}

	public ScriptEvaluator2(Map<String, Object> items) {
		ScriptEngineManager manager = new ScriptEngineManager();
		this.engine = manager.getEngineByName(LANGUAGE);
		Bindings bindings = new SimpleBindings(items);
		this.engine.setBindings(bindings, BINDINGS_SCOPE);
	}

	/**
	 * A failing script gives null, so callers cannot tell a failure from a script whose value is
	 * null.
	 */
	public Object evalScript(String expressions) {
		try {
			return this.engine.eval(expressions);
		} catch (ScriptException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}

	public Bindings getBindings() {
		return this.engine.getBindings(BINDINGS_SCOPE);
	}

	public void put(String key, Object value) {
		this.engine.put(key, value);
	}

	public Bindings swapBindings(Bindings items) {
		Bindings previousBindings = this.engine.getBindings(BINDINGS_SCOPE);
		this.engine.setBindings(items, BINDINGS_SCOPE);
		return previousBindings;
	}
}
