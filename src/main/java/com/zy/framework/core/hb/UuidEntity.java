package com.zy.framework.core.hb;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Persistable POJO implementation which uses an UUID string as identifier.
 */
@MappedSuperclass
public abstract class UuidEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The identifier for the given database object. */
	protected String id;

	/**
	 * Gets the identifier.
	 * @return the identifier
	 */
    @Id
    @GeneratedValue(generator = "user-uuid")
    @GenericGenerator(name = "user-uuid", strategy = "com.zy.framework.core.hb.EntityUuidGenerator")
	public String getId() {
		return this.id;
	}
	
	/**
	 * Sets the identifier.
	 * @param id the new identifier
	 */
	public void setId(String id) {
		this.id = id;
	}

}
