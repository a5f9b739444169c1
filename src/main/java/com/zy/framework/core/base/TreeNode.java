/*
 * Generic tree node holding a data value, an optional attribute map, a parent link, a depth, and
 * child and descendant counts that addChild keeps current. TreeBuilder turns keyed data into nodes
 * and links each node under the node found through keyOf. The search and listing methods each
 * build a NodeVisitor and hand it to traverse, which passes it on to ArrayTool.
 */
package com.zy.framework.core.base;

import com.zy.framework.core.utils.ArrayTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树结构类
 */
public class TreeNode<T> {
	
	public static  interface NodeFilter<T> extends ArrayTool.Filter<TreeNode<T>> {
		
	}
	
	/**
	 * Visitors reach children through getChildren, which stays null for a node that has never had
	 * a child added.
	 */
	public static abstract class NodeVisitor<T> implements ArrayTool.Visitor<TreeNode<T>>{

		@Override
		public Collection<TreeNode<T>> childrenOf(TreeNode<T> node) {
			return node.getChildren();
		}
	}
	
	public static abstract class TreeBuilder<ID,T> {
		/**
		 * The key returned here is looked up as the parent of the node holding this data.
		 */
		public abstract ID keyOf(T data);
		public TreeNode<T> build(Map<ID,T> source,ID id) {
			Map<ID,TreeNode<T>> nodes = new HashMap<>(); 
			for(Map.Entry<ID, T> entry:source.entrySet()) {
				TreeNode<T> node = new TreeNode<>(entry.getValue());
				nodes.put(entry.getKey(), node);
			}
			return link(nodes,id);
		}
		
		/**
		 * The source map is changed: an empty root is created and stored under id when none is
		 * there. Every other node is attached under the node found at keyOf(data). A node whose
		 * key matches nothing stays unattached, and attach order follows the map's iteration
		 * order.
		 */
		public TreeNode<T> link(Map<ID,TreeNode<T>> source,ID id) {
			TreeNode<T> root = source.get(id);
			if(root==null) {
				root = new TreeNode<>();
				source.put(id, root);
			}
			
			for(TreeNode<T> node:source.values()) {
				if(node==root) {
					continue;
				}
				TreeNode<T> parent = source.get(keyOf(node.getData()));
				if(parent!=null) {
					parent.addChild(node);
				}
			}
			
			return root;
		}
	}
	

	private List<TreeNode<T>> children;
	//数据
	private T data=null;
	//属性
	private Map<String, Object> attributes = null;
	private int descendantCount = 0; 	// child and child's descendantCount
	private int childCount = 0;			// children number
	//深度
	private int depth = 0;
	//父节点
	private TreeNode<T> parent = null;

	
	public TreeNode() {
		super();
	}

	public TreeNode(T data) {
		this.data = data;
	}

	public TreeNode(T data, TreeNode<T> parent) {
		this.data = data;
		this.parent = parent;
	}

	/**
	 * Example: a child that already has 2 descendants is added to a node that sits under a root.
	 * That gives added = 3, so both the node and the root gain 3 descendants.
	 */
	public void addChild(TreeNode<T> child) {
		if (this.children == null) {
			this.children = new ArrayList<TreeNode<T>>();
		}
		child.depth = this.depth + 1;
		child.parent = this;
		int added = child.descendantCount + 1;
		TreeNode<T> parent = this;
		do {
			parent.descendantCount += added;
			// A node that is its own parent ends the upward walk instead of looping forever.
			if (parent.parent == parent) {
				parent = null;
			} else {
				parent = parent.parent;
			}
		} while (parent != null);
		this.children.add(child);
		this.childCount = this.children.size();
	}
	
	/**
	 * Deep mode passes only the root's children to ArrayTool.traverseAll, so the root itself is
	 * not handed over. Otherwise the root goes to ArrayTool.traverse.
	 */
	public static <T> void traverse(TreeNode<T> root,NodeVisitor<T> visitor,boolean deep) {
		if(deep) {
			ArrayTool.traverseAll(root.getChildren(),visitor);
		}else {
			ArrayTool.traverse(root,visitor);
		}
	}

	public List<TreeNode<T>> findAll(final NodeFilter<T> filter, boolean deep) {
		final List<TreeNode<T>> results = new ArrayList<TreeNode<T>>();

		traverse(this, new NodeVisitor<T>() {
			@Override
			public boolean visit(TreeNode<T> current) {
				if(filter.accept(current)) {
					results.add(current);
				}
				return true;
			}
		}, deep);

		return results;
	}
	
	/**
	 * The visitor returns false on the first accepted node, and the result is then taken from the
	 * list with ArrayTool.first.
	 */
	public TreeNode<T> findFirst(final NodeFilter<T> filter, boolean deep) {
		final List<TreeNode<T>> results = new ArrayList<TreeNode<T>>();

		traverse(this, new NodeVisitor<T>() {
			@Override
			public boolean visit(TreeNode<T> current) {
				if(filter.accept(current)) {
					results.add(current);
					return false;
				}
				return true;
			}
		}, deep);

		return ArrayTool.first(results);
	}

	public int getDescendantCount() {
		return this.descendantCount;
	}

	public int getChildCount() {
		return this.childCount;
	}

	public List<TreeNode<T>> getChildren() {
		return this.children;
	}

	public T getData() {
		return this.data;
	}

	/**
	 * Nodes with null data, such as a root created empty by TreeBuilder.link, add nothing to the
	 * list.
	 */
	public List<T> getDataList(boolean deep) {
		final List<T> datas = new ArrayList<T>();
		traverse(this, new NodeVisitor<T>() {
			@Override
			public boolean visit(TreeNode<T> current) {
				T nodeData = current.getData();
				if(nodeData!=null) {
					datas.add(nodeData);
				}
				return true;
			}
		}, deep);
	
		return datas;
	}

	public Object getAttribute(String name) {
		if (this.attributes == null) {
			return null;
		} else {
			return this.attributes.get(name);
		}
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public List<TreeNode<T>> getAllNodes(boolean deep) {
		final List<TreeNode<T>> list = new ArrayList<TreeNode<T>>();
		traverse(this, new NodeVisitor<T>() {
			@Override
			public boolean visit(TreeNode<T> current) {
				list.add(current);
				return true;
			}
		}, deep);
		return list;
	}

	public TreeNode<T> getParent() {
		return this.parent;
	}

	public boolean hasChildren() {
		return this.getChildCount() > 0;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setAttribute(String k, Object v) {
		if (this.attributes == null) {
			this.attributes = new HashMap<String, Object>();
		}
		this.attributes.put(k, v);
	}
	
	public void setAttributes(Map<String,Object> attributes) {
		this.attributes = attributes;
	}

	/**
	 * A null parent is ignored, and this node stays unattached.
	 */
	public void appendTo(TreeNode<T> parent) {
		if(parent==null) {
			return;
		}
		parent.addChild(this);
	}
	
	/**
	 * 对树的节点进行排序
	 * @param root
	 * @param comparator
	 */
	public static <T> void sortChildren(TreeNode<T> root, Comparator<TreeNode<T>> comparator) {
		// Each visited node's child list is sorted in place. Sorting does not change the list's
		// size, so childCount stays correct.
		traverse(root, new NodeVisitor<T>() {
			@Override
			public boolean visit(TreeNode<T> current) {
				if(current==null) {
					return true;
				}
				List<TreeNode<T>> children = current.getChildren();
				if(children!=null&&children.size()!=0) {
					Collections.sort(children,comparator);
				}
				return true;
			}
		}, false);
	
	}



}
