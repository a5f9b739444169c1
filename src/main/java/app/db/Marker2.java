/*
 * Declares no methods; it is an empty interface for types to implement.
 */
package app.db;

public interface Marker2{

}
