/*
 * Callback that receives each class loaded during a package scan.
 */
package app.scan.classes;

public abstract interface ClassVisitor {
  public abstract void visit(Class<?> cls);
}
